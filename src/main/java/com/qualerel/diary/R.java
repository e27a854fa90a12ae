package com.qualerel.diary;

public final class R {
    public static final class styleable {
        public static final int aliwx_PullToRefresh_aliwx_ptrShowIndicator = 0;
        public static final int[] AbsListView = {2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
                2130772012, 2130772013, 2130772014, 2130772015, 2130772016};
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int[] AbstractWheelView = {2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
                2130772022, 2130772023, 2130772024, 2130772025};
        public static final int AbstractWheelView_isAllVisible = 1;
        public static final int AbstractWheelView_isCyclic = 8;
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        public static final int AbstractWheelView_itemsDimmedAlpha = 7;
        public static final int AbstractWheelView_itemsPadding = 3;
        public static final int AbstractWheelView_selectionDivider = 6;
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
        public static final int AbstractWheelView_visibleItems = 0;
        public static final int AnimateTabPageIndicator_paddingBottom = 9;
        public static final int AnimateTabPageIndicator_paddingLeft = 6;
        public static final int AnimateTabPageIndicator_paddingRight = 7;
        public static final int AnimateTabPageIndicator_paddingTop = 8;
        public static final int AnimateTabPageIndicator_selectedHeight = 3;
        public static final int AnimateTabPageIndicator_tabIndicatorSelectedColor = 2;
        public static final int AnimateTabPageIndicator_tabIndicatorUnSelectedColor = 5;
        public static final int AnimateTabPageIndicator_textColor = 0;
        public static final int AnimateTabPageIndicator_textSize = 1;
        public static final int AnimateTabPageIndicator_unSelectedHeight = 4;
        public static final int AspectRatioView_aspectRatio = 0;
        public static final int ChattingSelfHelpMenuBar_menuMaxTextLength = 5;
        public static final int ChattingSelfHelpMenuBar_menuTextColor = 2;
        public static final int ChattingSelfHelpMenuBar_menuTextSize = 0;
        public static final int ChattingSelfHelpMenuBar_subMenuMaxTextLength = 4;
        public static final int ChattingSelfHelpMenuBar_subMenuTextColor = 3;
        public static final int ChattingSelfHelpMenuBar_subMenuTextSize = 1;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int CustomProgressBar_ringColor = 2;
        public static final int CustomProgressBar_ringWidth = 1;
        public static final int CustomProgressBar_ringradius = 0;
        public static final int DividerListView_listDividerPadding = 0;
        public static final int EditText_delimiter = 2;
        public static final int EditText_eachLength = 1;
        public static final int EditText_placeHolder = 3;
        public static final int EditText_totalLength = 0;
        public static final int ExpandDownView_expandAble = 0;
        public static final int ExpandDownView_filter_title = 4;
        public static final int ExpandDownView_has_no_limit = 2;
        public static final int ExpandDownView_multipleChoiceAble = 1;
        public static final int ExpandDownView_style = 3;
        public static final int ExpandableTextView_animAlphaStart = 2;
        public static final int ExpandableTextView_animDuration = 1;
        public static final int ExpandableTextView_collapseDrawable = 4;
        public static final int ExpandableTextView_expandDrawable = 3;
        public static final int ExpandableTextView_maxCollapsedLines = 0;
        public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_numColumns = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GridLayout_Layout_android_layout_height = 1;
        public static final int GridLayout_Layout_android_layout_margin = 2;
        public static final int GridLayout_Layout_android_layout_marginBottom = 6;
        public static final int GridLayout_Layout_android_layout_marginLeft = 3;
        public static final int GridLayout_Layout_android_layout_marginRight = 5;
        public static final int GridLayout_Layout_android_layout_marginTop = 4;
        public static final int GridLayout_Layout_android_layout_width = 0;
        public static final int GridLayout_Layout_layout_column = 10;
        public static final int GridLayout_Layout_layout_columnSpan = 11;
        public static final int GridLayout_Layout_layout_columnWeight = 12;
        public static final int GridLayout_Layout_layout_gravity = 13;
        public static final int GridLayout_Layout_layout_row = 7;
        public static final int GridLayout_Layout_layout_rowSpan = 8;
        public static final int GridLayout_Layout_layout_rowWeight = 9;
        public static final int GridLayout_alignmentMode = 4;
        public static final int GridLayout_columnCount = 2;
        public static final int GridLayout_columnOrderPreserved = 6;
        public static final int GridLayout_orientation = 0;
        public static final int GridLayout_rowCount = 1;
        public static final int GridLayout_rowOrderPreserved = 5;
        public static final int GridLayout_useDefaultMargins = 3;
        public static final int HollowTextView_bgColor = 2;
        public static final int HollowTextView_cornerRadius = 3;
        public static final int HollowTextView_hollow_text = 0;
        public static final int HollowTextView_hollow_textSize = 1;
        public static final int HollowTextView_roundBottomLeft = 6;
        public static final int HollowTextView_roundBottomRight = 7;
        public static final int HollowTextView_roundTopLeft = 4;
        public static final int HollowTextView_roundTopRight = 5;
        public static final int HollowTextView_textSpacing = 8;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int ItemView_itemDrawableLeft = 0;
        public static final int ItemView_itemDrawableLeftHeight = 2;
        public static final int ItemView_itemDrawableLeftPadding = 3;
        public static final int ItemView_itemDrawableLeftWidth = 1;
        public static final int ItemView_itemDrawableRight = 4;
        public static final int ItemView_itemDrawableRightHeight = 6;
        public static final int ItemView_itemDrawableRightPadding = 7;
        public static final int ItemView_itemDrawableRightWidth = 5;
        public static final int ItemView_itemTextLeft = 8;
        public static final int ItemView_itemTextLeftColor = 10;
        public static final int ItemView_itemTextLeftHint = 11;
        public static final int ItemView_itemTextLeftHintColor = 12;
        public static final int ItemView_itemTextLeftHintSize = 13;
        public static final int ItemView_itemTextLeftSize = 9;
        public static final int ItemView_itemTextRight = 14;
        public static final int ItemView_itemTextRightColor = 16;
        public static final int ItemView_itemTextRightHint = 17;
        public static final int ItemView_itemTextRightHintColor = 18;
        public static final int ItemView_itemTextRightHintSize = 19;
        public static final int ItemView_itemTextRightSize = 15;
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_plaContentBackground = 5;
        public static final int MaxHeightListView_maxHeight = 0;
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
        public static final int MultiDirectionSlidingDrawer_content = 2;
        public static final int MultiDirectionSlidingDrawer_direction = 0;
        public static final int MultiDirectionSlidingDrawer_handle = 1;
        public static final int MultiDirectionSlidingDrawer_topOffset = 4;
        public static final int PagerSlidingTabStrip_dividerColor = 2;
        public static final int PagerSlidingTabStrip_dividerPadding = 5;
        public static final int PagerSlidingTabStrip_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_indicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 13;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 16;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 11;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 14;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 18;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 20;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 19;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 17;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 21;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 12;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 15;
        public static final int PagerSlidingTabStrip_scrollOffset = 7;
        public static final int PagerSlidingTabStrip_shouldExpand = 9;
        public static final int PagerSlidingTabStrip_tabBackground = 8;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_textAllCaps = 10;
        public static final int PagerSlidingTabStrip_underlineColor = 1;
        public static final int PagerSlidingTabStrip_underlineHeight = 4;
        public static final int PullScrollView_header = 0;
        public static final int PullScrollView_headerHeight = 1;
        public static final int PullScrollView_headerVisibleHeight = 2;
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_pullheaderBackground = 1;
        public static final int PullToRefresh_pullmode = 3;
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrTextSize = 3;
        public static final int RangeBar_barColor = 3;
        public static final int RangeBar_barWeight = 2;
        public static final int RangeBar_connectingLineColor = 5;
        public static final int RangeBar_connectingLineWeight = 4;
        public static final int RangeBar_thumbColorNormal = 9;
        public static final int RangeBar_thumbColorPressed = 10;
        public static final int RangeBar_thumbImageNormal = 7;
        public static final int RangeBar_thumbImagePressed = 8;
        public static final int RangeBar_thumbRadius = 6;
        public static final int RangeBar_tickCount = 0;
        public static final int RangeBar_tickHeight = 1;
        public static final int RatioLayout_heightRatio = 2;
        public static final int RatioLayout_ratioReference = 0;
        public static final int RatioLayout_widthRatio = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int RippleBackground_rb_color = 0;
        public static final int RippleBackground_rb_duration = 3;
        public static final int RippleBackground_rb_radius = 2;
        public static final int RippleBackground_rb_rippleAmount = 4;
        public static final int RippleBackground_rb_scale = 5;
        public static final int RippleBackground_rb_strokeWidth = 1;
        public static final int RippleBackground_rb_type = 6;
        public static final int RoundProgressBar_max = 7;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundProgressTailColor = 2;
        public static final int RoundProgressBar_roundWidth = 3;
        public static final int RoundProgressBar_roundstyle = 9;
        public static final int RoundProgressBar_roundtextColor = 4;
        public static final int RoundProgressBar_roundtextSize = 5;
        public static final int RoundProgressBar_text = 6;
        public static final int RoundProgressBar_textIsDisplayable = 8;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 15;
        public static final int RoundedImageView_border_width = 14;
        public static final int RoundedImageView_corner_radius = 13;
        public static final int RoundedImageView_mutate_background = 16;
        public static final int RoundedImageView_oval = 17;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int StickyListHeadersListView_android_cacheColorHint = 13;
        public static final int StickyListHeadersListView_android_choiceMode = 16;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_divider = 14;
        public static final int StickyListHeadersListView_android_dividerHeight = 15;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_overScrollMode = 18;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_scrollingCache = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 12;
        public static final int StickyListHeadersListView_hasStickyHeaders = 21;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;
        public static final int StickyScrollView_stuckShadowDrawable = 1;
        public static final int StickyScrollView_stuckShadowHeight = 0;
        public static final int SwipeMenu_anim_duration = 0;
        public static final int TCLabelGroup_labelBackgroundColor = 16;
        public static final int TCLabelGroup_labelMarginBottom = 7;
        public static final int TCLabelGroup_labelMarginLeft = 4;
        public static final int TCLabelGroup_labelMarginRight = 5;
        public static final int TCLabelGroup_labelMarginTop = 6;
        public static final int TCLabelGroup_labelPaddingBottom = 11;
        public static final int TCLabelGroup_labelPaddingLeft = 8;
        public static final int TCLabelGroup_labelPaddingRight = 9;
        public static final int TCLabelGroup_labelPaddingTop = 10;
        public static final int TCLabelGroup_labelRadioX = 12;
        public static final int TCLabelGroup_labelRadioY = 13;
        public static final int TCLabelGroup_labelTextColor = 15;
        public static final int TCLabelGroup_labelTextSize = 14;
        public static final int TCLabelGroup_rowMarginBottom = 3;
        public static final int TCLabelGroup_rowMarginLeft = 0;
        public static final int TCLabelGroup_rowMarginRight = 1;
        public static final int TCLabelGroup_rowMarginTop = 2;
        public static final int TextViewMultilineEllipse_android_maxLines = 3;
        public static final int TextViewMultilineEllipse_android_text = 2;
        public static final int TextViewMultilineEllipse_android_textColor = 1;
        public static final int TextViewMultilineEllipse_android_textSize = 0;
        public static final int TravelCountDownView_defaultStyle = 0;
        public static final int TriangleView_tr_color = 1;
        public static final int TriangleView_tr_direction = 0;
        public static final int UniversalMediaController_uvv_scalable = 0;
        public static final int UniversalVideoView_uvv_fitXY = 0;
        public static final int View_accessibilityFocusable = 64;
        public static final int View_alpha = 48;
        public static final int View_clickable = 34;
        public static final int View_contentDescription = 45;
        public static final int View_drawingCacheQuality = 38;
        public static final int View_duplicateParentState = 40;
        public static final int View_fadeScrollbars = 16;
        public static final int View_fadingEdge = 26;
        public static final int View_fadingEdgeLength = 28;
        public static final int View_filterTouchesWhenObscured = 37;
        public static final int View_fitsSystemWindows = 12;
        public static final int View_focusable = 9;
        public static final int View_focusableInTouchMode = 10;
        public static final int View_hapticFeedbackEnabled = 44;
        public static final int View_id = 4;
        public static final int View_importantForAccessibility = 63;
        public static final int View_isScrollContainer = 15;
        public static final int View_keepScreenOn = 39;
        public static final int View_layerType = 59;
        public static final int View_layoutDirection = 60;
        public static final int View_longClickable = 35;
        public static final int View_minHeight = 41;
        public static final int View_minWidth = 42;
        public static final int View_nextFocusDown = 32;
        public static final int View_nextFocusForward = 33;
        public static final int View_nextFocusLeft = 29;
        public static final int View_nextFocusRight = 30;
        public static final int View_nextFocusUp = 31;
        public static final int View_onClick = 46;
        public static final int View_overScrollMode = 47;
        public static final int View_padding = 8;
        public static final int View_paddingBottom = 3;
        public static final int View_paddingLeft = 0;
        public static final int View_paddingRight = 1;
        public static final int View_paddingTop = 2;
        public static final int View_requiresFadingEdge = 27;
        public static final int View_rotation = 53;
        public static final int View_rotationX = 54;
        public static final int View_rotationY = 55;
        public static final int View_saveEnabled = 36;
        public static final int View_scaleX = 56;
        public static final int View_scaleY = 57;
        public static final int View_scrollX = 6;
        public static final int View_scrollY = 7;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 24;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 25;
        public static final int View_scrollbarDefaultDelayBeforeFade = 18;
        public static final int View_scrollbarFadeDuration = 17;
        public static final int View_scrollbarSize = 19;
        public static final int View_scrollbarStyle = 14;
        public static final int View_scrollbarThumbHorizontal = 20;
        public static final int View_scrollbarThumbVertical = 21;
        public static final int View_scrollbarTrackHorizontal = 22;
        public static final int View_scrollbarTrackVertical = 23;
        public static final int View_scrollbars = 13;
        public static final int View_soundEffectsEnabled = 43;
        public static final int View_tag = 5;
        public static final int View_textAlignment = 62;
        public static final int View_textDirection = 61;
        public static final int View_transformPivotX = 51;
        public static final int View_transformPivotY = 52;
        public static final int View_translationX = 49;
        public static final int View_translationY = 50;
        public static final int View_verticalScrollbarPosition = 58;
        public static final int View_visibility = 11;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 1;
        public static final int WheelHorizontalView_selectionDividerWidth = 0;
        public static final int WheelVerticalView_selectionDividerHeight = 0;
        public static final int calendar_cell_state_current_month = 1;
        public static final int calendar_cell_state_selectable = 0;
        public static final int calendar_cell_state_today = 2;
        public static final int[] AnimateTabPageIndicator = {0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
                0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043};
        public static final int[] AspectRatioView = {0x7f010044};
        public static final int[] ChattingSelfHelpMenuBar = {0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
                0x7f01004a};
        public static final int[] CirclePageIndicator = {0x010100c4, 0x010100d4, 0x7f010020, 0x7f010024, 0x7f01004b,
                0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f};
        public static final int[] CustomProgressBar = {0x7f010050, 0x7f010051, 0x7f010052};
        public static final int[] DividerListView = {0x7f010053};
        public static final int[] EditText = {0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057};
        public static final int[] ExpandDownView = {0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c};
        public static final int[] ExpandableTextView = {0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061};
        public static final int[] FlowLayout = {0x7f010062, 0x7f010063, 0x7f010064};
        public static final int[] FlowLayout_LayoutParams = {0x7f010065, 0x7f010066};
        public static final int[] GifTextureView = {0x7f010067, 0x7f010068};
        public static final int[] GifView = {0x7f010069};
        public static final int[] GridLayout = {0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
                0x7f010070};
        public static final int[] GridLayout_Layout = {0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
                0x010100f9, 0x010100fa, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
                0x7f010077};
        public static final int[] HollowTextView = {0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
                0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080};
        public static final int[] HorizontalListView = {0x010100e0, 0x01010129, 0x010103a5, 0x7f010081};
        public static final int[] ItemView = {0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
                0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
                0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095};
        public static final int[] ListView = {0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b};
        public static final int[] MaxHeightListView = {0x7f01009c};
        public static final int[] MultiColumnListView = {0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0};
        public static final int[] MultiDirectionSlidingDrawer = {0x7f010021, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3,
                0x7f0100a4, 0x7f0100a5, 0x7f0100a6};
        public static final int[] PagerSlidingTabStrip = {0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab,
                0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
                0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
                0x7f0100bc};
        public static final int[] PullScrollView = {0x7f0100bd, 0x7f0100be, 0x7f0100bf};
        public static final int[] PullToRefresh = {0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3};
        public static final int[] PullToRefreshView = {0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8};
        public static final int[] RangeBar = {0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce,
                0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3};
        public static final int[] RatioLayout = {0x7f0100d4, 0x7f0100d5, 0x7f0100d6};
        public static final int[] RecyclerView = {0x010100c4, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da};
        public static final int[] RippleBackground = {0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df,
                0x7f0100e0, 0x7f0100e1};
        public static final int[] RoundProgressBar = {0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6,
                0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb};
        public static final int[] RoundedImageView = {0x0101011d, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
                0x7f0100f0, 0x7f0100f1, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7,
                0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb, 0x7f0100fc};
        public static final int[] StickyListHeadersListView = {0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
                0x010100d9, 0x010100de, 0x010100e0, 0x010100eb, 0x010100fb, 0x010100fc, 0x010100fe, 0x01010100,
                0x01010101, 0x01010129, 0x0101012a, 0x0101012b, 0x01010226, 0x010102c1, 0x01010335, 0x010103a5,
                0x7f0100fd, 0x7f0100fe};
        public static final int[] StickyScrollView = {0x7f0100ff, 0x7f010100};
        public static final int[] SwipeMenu = {0x7f010101};
        public static final int[] TCLabelGroup = {0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105, 0x7f010106,
                0x7f010107, 0x7f010108, 0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d, 0x7f01010e,
                0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112};
        public static final int[] TextViewMultilineEllipse = {0x01010095, 0x01010098, 0x0101014f, 0x01010153};
        public static final int[] TravelCountDownView = {0x7f010113};
        public static final int[] TriangleView = {0x7f010114, 0x7f010115};
        public static final int[] UniversalMediaController = {0x7f010116};
        public static final int[] UniversalVideoView = {0x7f010117};
        public static final int[] View = {0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010118, 0x7f010119,
                0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d, 0x7f01011e, 0x7f01011f, 0x7f010120, 0x7f010121,
                0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129,
                0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130, 0x7f010131,
                0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139,
                0x7f01013a, 0x7f01013b, 0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141,
                0x7f010142, 0x7f010143, 0x7f010144, 0x7f010145, 0x7f010146, 0x7f010147, 0x7f010148, 0x7f010149,
                0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d, 0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151,
                0x7f010152, 0x7f010153, 0x7f010154};
        public static final int[] ViewGroup = {0x7f010155, 0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a,
                0x7f01015b, 0x7f01015c, 0x7f01015d, 0x7f01015e};
        public static final int[] ViewPagerIndicator = {0x7f01015f, 0x7f010160};
        public static final int[] WheelHorizontalView = {0x7f010161};
        public static final int[] WheelVerticalView = {0x7f010162};
        public static final int[] aliwx_PullToRefresh = {0x7f010163};
        public static final int[] calendar_cell = {0x7f010164, 0x7f010165, 0x7f010166};
    }
    public static final class xml {
        public static final int bridge = 0x7f050000;
    }
    public static final class style {
        public static final int Account_Button_CodeSend = 0x7f0e0000;
        public static final int Account_Cell_All = 0x7f0e0008;
        public static final int Account_Cell_Profile = 0x7f0e0001;
        public static final int Account_EditText_All = 0x7f0e0002;
        public static final int Account_EditText_Alter = 0x7f0e0003;
        public static final int Account_EditText_Alter_Password = 0x7f0e0004;
        public static final int Account_EditText_Line = 0x7f0e0005;
        public static final int Account_TextView_ThirdManage = 0x7f0e0006;
        public static final int Account_TextView_Tip = 0x7f0e0007;
        public static final int Aliwx_ChattingDetailStyle_default = 0x7f0e0009;
        public static final int Aliwx_ChattingDetailStyle_green = 0x7f0e000a;
        public static final int Aliwx_ChattingDetailStyle_orange = 0x7f0e000b;
        public static final int Aliwx_ContentOverlay = 0x7f0e000c;
        public static final int Aliwx_ContentOverlay_default = 0x7f0e000d;
        public static final int Aliwx_ConverationStyle_default = 0x7f0e000e;
        public static final int Aliwx_DialogWindowTitle = 0x7f0e000f;
        public static final int Aliwx_Theme_Translucent = 0x7f0e0010;
        public static final int Aliwx_WXAnimation_Activity = 0x7f0e0011;
        public static final int AnimBottom = 0x7f0e0012;
        public static final int AnimBottomFlight = 0x7f0e0013;
        public static final int AnimBottomTravel = 0x7f0e0014;
        public static final int AnimTopTravel = 0x7f0e0015;
        public static final int AnimTrackDialog = 0x7f0e0016;
        public static final int Animation = 0x7f0e0017;
        public static final int Animations = 0x7f0e0018;
        public static final int Animations_PopDownMenu = 0x7f0e0019;
        public static final int Animations_PopDownMenu_Center = 0x7f0e001a;
        public static final int Animations_PopDownMenu_Left = 0x7f0e001b;
        public static final int Animations_PopDownMenu_Right = 0x7f0e001c;
        public static final int Animations_PopUpMenu = 0x7f0e001d;
        public static final int Animations_PopUpMenu_Center = 0x7f0e001e;
        public static final int Animations_PopUpMenu_Left = 0x7f0e001f;
        public static final int Animations_PopUpMenu_Right = 0x7f0e0020;
        public static final int BB1 = 0x7f0e0021;
        public static final int BB2 = 0x7f0e0022;
        public static final int BBfull = 0x7f0e0023;
        public static final int CalendarCell = 0x7f0e0024;
        public static final int CalendarCell_CalendarDate = 0x7f0e0025;
        public static final int CalendarCell_CalendarDate_hotel = 0x7f0e0026;
        public static final int CalendarCell_TravelDayHeader = 0x7f0e0027;
        public static final int CalendarCell_weekendDayHeader = 0x7f0e0028;
        public static final int CalendarTabPageIndicator = 0x7f0e0029;
        public static final int CalendarTitle = 0x7f0e002a;
        public static final int Common_Cell_Text = 0x7f0e002b;
        public static final int CustomCirclePageIndicator = 0x7f0e002c;
        public static final int DebugPanelItem = 0x7f0e002d;
        public static final int Dialog_Fullscreen = 0x7f0e002e;
        public static final int IMAccount_Cell_Profile = 0x7f0e002f;
        public static final int IMAccount_EditText_All = 0x7f0e0030;
        public static final int IMAccount_EditText_Alter = 0x7f0e0031;
        public static final int LLSDKDialog = 0x7f0e0032;
        public static final int Line = 0x7f0e0033;
        public static final int Line_Horizontal = 0x7f0e0034;
        public static final int Line_Horizontal_Dashed = 0x7f0e0035;
        public static final int Line_Vertical = 0x7f0e0036;
        public static final int Line_Vertical_Dashed = 0x7f0e0037;
        public static final int MessageBox = 0x7f0e0038;
        public static final int MessageLoadingBox = 0x7f0e0039;
        public static final int ProgressBar_CAMERA = 0x7f0e003a;
        public static final int ProgressBar_Diary = 0x7f0e003b;
        public static final int ProgressBar_Loading = 0x7f0e003c;
        public static final int ProgressBar_Tc = 0x7f0e003d;
        public static final int ShareDialog = 0x7f0e003e;
        public static final int StyleProgressBarBlue = 0x7f0e003f;
        public static final int TextAppearance_TabPageIndicator = 0x7f0e0040;
        public static final int Theme_All = 0x7f0e0041;
        public static final int Theme_All_Account = 0x7f0e0042;
        public static final int Theme_All_Activity = 0x7f0e0043;
        public static final int Theme_All_Activity_NoActionBar = 0x7f0e0044;
        public static final int Theme_All_MainActivity = 0x7f0e0045;
        public static final int Theme_All_NoActionBar = 0x7f0e0046;
        public static final int Theme_All_NoActionBar_UnTranslucent = 0x7f0e0047;
        public static final int Theme_All_UnTranslucent = 0x7f0e0048;
        public static final int Theme_SceneryImageDelete = 0x7f0e0049;
        public static final int Transparent = 0x7f0e004a;
        public static final int TransparentActivity_hasActionbar = 0x7f0e004b;
        public static final int TransparentActivity_noAnimation = 0x7f0e004c;
        public static final int TransparentAnimation = 0x7f0e004d;
        public static final int Universal_Widget_ProgressBar = 0x7f0e004e;
        public static final int Widget = 0x7f0e004f;
        public static final int Widget_TabPageIndicator = 0x7f0e0050;
        public static final int account_login_button = 0x7f0e0051;
        public static final int aliwx_My_Theme_Dialog_Alert = 0x7f0e0052;
        public static final int aliwx_chatting_detail_chat_send_style = 0x7f0e0053;
        public static final int aliwx_chatting_detail_expand_style = 0x7f0e0054;
        public static final int aliwx_chatting_detail_input_text_style = 0x7f0e0055;
        public static final int aliwx_chatting_detail_item_style = 0x7f0e0056;
        public static final int aliwx_chatting_detail_phrase_style = 0x7f0e0057;
        public static final int aliwx_chatting_detail_record_button_style = 0x7f0e0058;
        public static final int aliwx_chatting_detail_record_style = 0x7f0e0059;
        public static final int aliwx_chatting_detail_show_time_style = 0x7f0e005a;
        public static final int aliwx_chatting_detail_sysmsg_style = 0x7f0e005b;
        public static final int aliwx_chatting_detail_text_left_style = 0x7f0e005c;
        public static final int aliwx_chatting_detail_text_right_style = 0x7f0e005d;
        public static final int aliwx_check_code_question_style = 0x7f0e005e;
        public static final int aliwx_column_first_grade_style = 0x7f0e005f;
        public static final int aliwx_column_first_grade_with_click_style = 0x7f0e0060;
        public static final int aliwx_column_msg_style_1_line = 0x7f0e0061;
        public static final int aliwx_column_msg_time_style = 0x7f0e0062;
        public static final int aliwx_column_msg_title_style = 0x7f0e0063;
        public static final int aliwx_column_second_grade_style = 0x7f0e0064;
        public static final int aliwx_column_second_grade_with_click_style = 0x7f0e0065;
        public static final int aliwx_column_third_grade_style = 0x7f0e0066;
        public static final int aliwx_column_third_grade_with_click_style = 0x7f0e0067;
        public static final int aliwx_common_first_text_style = 0x7f0e0068;
        public static final int aliwx_common_head_style = 0x7f0e0069;
        public static final int aliwx_common_head_view_style = 0x7f0e006a;
        public static final int aliwx_common_head_view_style_external = 0x7f0e006b;
        public static final int aliwx_common_popup_bg_animation = 0x7f0e006c;
        public static final int aliwx_common_text_shadow_white_offset_0_2_75_down = 0x7f0e006d;
        public static final int aliwx_common_title_left_btn_shadow = 0x7f0e006e;
        public static final int aliwx_common_title_left_btn_shadow_white = 0x7f0e006f;
        public static final int aliwx_common_title_right_btn_shadow = 0x7f0e0070;
        public static final int aliwx_common_title_right_btn_shadow_white = 0x7f0e0071;
        public static final int aliwx_common_title_style = 0x7f0e0072;
        public static final int aliwx_common_title_style_blue = 0x7f0e0073;
        public static final int aliwx_common_title_text_shadow = 0x7f0e0074;
        public static final int aliwx_common_title_text_shadow_white = 0x7f0e0075;
        public static final int aliwx_common_white_btn_text_style = 0x7f0e0076;
        public static final int aliwx_dividedListStyle = 0x7f0e0077;
        public static final int aliwx_messageactivity_menu_animation = 0x7f0e0078;
        public static final int aliwx_pull_to_refresh_text_sytle = 0x7f0e0079;
        public static final int aliwx_radio_button_style = 0x7f0e007a;
        public static final int aliwx_self_title_text_shadow = 0x7f0e007b;
        public static final int assistant_alpha_animation = 0x7f0e007c;
        public static final int btn1 = 0x7f0e007d;
        public static final int btn2 = 0x7f0e007e;
        public static final int btn3 = 0x7f0e007f;
        public static final int btn_base = 0x7f0e0080;
        public static final int btn_big_style = 0x7f0e0081;
        public static final int btn_big_white_style = 0x7f0e0082;
        public static final int btn_consultant_style = 0x7f0e0083;
        public static final int btn_err_layout_white_style = 0x7f0e0084;
        public static final int btn_middle_style = 0x7f0e0085;
        public static final int btn_middle_white_style = 0x7f0e0086;
        public static final int btn_round_style = 0x7f0e0087;
        public static final int btn_round_submit_style = 0x7f0e0088;
        public static final int btn_round_white_style = 0x7f0e0089;
        public static final int btn_small_style = 0x7f0e008a;
        public static final int btn_tv_big_style = 0x7f0e008b;
        public static final int card1 = 0x7f0e008c;
        public static final int card2_1 = 0x7f0e008d;
        public static final int card2_2 = 0x7f0e008e;
        public static final int card2_3 = 0x7f0e008f;
        public static final int card2_4 = 0x7f0e0090;
        public static final int card_base = 0x7f0e0091;
        public static final int centerDialogWindowAnim = 0x7f0e0092;
        public static final int commentSubKeyRatingBar = 0x7f0e0093;
        public static final int consultantRatingBar = 0x7f0e0094;
        public static final int counselorRatingBar = 0x7f0e0095;
        public static final int counselorWriteRatingBar = 0x7f0e0096;
        public static final int diary_tv_list_green_style = 0x7f0e0097;
        public static final int diary_tv_title_gray_style = 0x7f0e0098;
        public static final int diary_tv_title_white_xStyle = 0x7f0e0099;
        public static final int flightHintDialogStyle = 0x7f0e009a;
        public static final int goods_focus_price_style = 0x7f0e009b;
        public static final int guide_dialog = 0x7f0e009c;
        public static final int list_style = 0x7f0e009d;
        public static final int ll_btn_style = 0x7f0e009e;
        public static final int ll_class_style = 0x7f0e009f;
        public static final int ll_input_style = 0x7f0e00a0;
        public static final int ll_inputlayout_style = 0x7f0e00a1;
        public static final int loadTheme = 0x7f0e00a2;
        public static final int menuStyle = 0x7f0e00a3;
        public static final int month_text_style = 0x7f0e00a4;
        public static final int my_dialog = 0x7f0e00a5;
        public static final int no_action_bar = 0x7f0e00a6;
        public static final int one_search = 0x7f0e00a7;
        public static final int order_focus_grey_style = 0x7f0e00a8;
        public static final int order_focus_id_grey_style = 0x7f0e00a9;
        public static final int order_focus_id_style = 0x7f0e00aa;
        public static final int order_submit_origin_button = 0x7f0e00ab;
        public static final int order_submit_white_button = 0x7f0e00ac;
        public static final int popupwindow_animation = 0x7f0e00ad;
        public static final int radio_button_type = 0x7f0e00ae;
        public static final int sbtn1 = 0x7f0e00af;
        public static final int sbtn2 = 0x7f0e00b0;
        public static final int sbtn3 = 0x7f0e00b1;
        public static final int sbtn_base = 0x7f0e00b2;
        public static final int sceneryDetailRatingBar = 0x7f0e00b3;
        public static final int share_screenshot_dialog = 0x7f0e00b4;
        public static final int tcActionBarStyle = 0x7f0e00b5;
        public static final int textBarTitle = 0x7f0e00b6;
        public static final int title_style = 0x7f0e00b7;
        public static final int trade_focus_title_style = 0x7f0e00b8;
        public static final int tv_base = 0x7f0e00b9;
        public static final int tv_base_hint = 0x7f0e00ba;
        public static final int tv_base_info = 0x7f0e00bb;
        public static final int tv_base_list = 0x7f0e00bc;
        public static final int tv_base_title = 0x7f0e00bd;
        public static final int tv_base_xlarge = 0x7f0e00be;
        public static final int tv_base_xsmall = 0x7f0e00bf;
        public static final int tv_cell_hint_hint_style = 0x7f0e00c0;
        public static final int tv_cell_list_hint_style = 0x7f0e00c1;
        public static final int tv_hint_disable_style = 0x7f0e00c2;
        public static final int tv_hint_green_style = 0x7f0e00c3;
        public static final int tv_hint_hint_style = 0x7f0e00c4;
        public static final int tv_hint_link_style = 0x7f0e00c5;
        public static final int tv_hint_orange_style = 0x7f0e00c6;
        public static final int tv_hint_orange_style_common = 0x7f0e00c7;
        public static final int tv_hint_primary_style = 0x7f0e00c8;
        public static final int tv_hint_primary_style_common = 0x7f0e00c9;
        public static final int tv_hint_secondary_style = 0x7f0e00ca;
        public static final int tv_hint_secondary_style_common = 0x7f0e00cb;
        public static final int tv_hint_tips_warning_style = 0x7f0e00cc;
        public static final int tv_hint_white_style = 0x7f0e00cd;
        public static final int tv_info_green_style = 0x7f0e00ce;
        public static final int tv_info_hint_style = 0x7f0e00cf;
        public static final int tv_info_link_style = 0x7f0e00d0;
        public static final int tv_info_null_style = 0x7f0e00d1;
        public static final int tv_info_orange_style = 0x7f0e00d2;
        public static final int tv_info_primary_style = 0x7f0e00d3;
        public static final int tv_info_primary_style_common = 0x7f0e00d4;
        public static final int tv_info_secondary_style = 0x7f0e00d5;
        public static final int tv_info_white_style = 0x7f0e00d6;
        public static final int tv_large_orange_style = 0x7f0e00d7;
        public static final int tv_line_style = 0x7f0e00d8;
        public static final int tv_list_disable_style = 0x7f0e00d9;
        public static final int tv_list_green_style = 0x7f0e00da;
        public static final int tv_list_hint_style = 0x7f0e00db;
        public static final int tv_list_orange_style = 0x7f0e00dc;
        public static final int tv_list_primary_style = 0x7f0e00dd;
        public static final int tv_list_primary_style_common = 0x7f0e00de;
        public static final int tv_list_red_style = 0x7f0e00df;
        public static final int tv_list_secondary_style = 0x7f0e00e0;
        public static final int tv_list_white_bold_style = 0x7f0e00e1;
        public static final int tv_list_white_style = 0x7f0e00e2;
        public static final int tv_price_red_style = 0x7f0e00e3;
        public static final int tv_satisfied_hint_style = 0x7f0e00e4;
        public static final int tv_small_white_style_common = 0x7f0e00e5;
        public static final int tv_title_hint_style = 0x7f0e00e6;
        public static final int tv_title_orange_style = 0x7f0e00e7;
        public static final int tv_title_primary_style = 0x7f0e00e8;
        public static final int tv_title_secondary_style = 0x7f0e00e9;
        public static final int tv_title_white_style = 0x7f0e00ea;
        public static final int tv_vertical_line_style = 0x7f0e00eb;
        public static final int tv_warning_info_null_style = 0x7f0e00ec;
        public static final int tv_webapp_title_center_two_tab = 0x7f0e00ed;
        public static final int tv_xlarge_primary_style = 0x7f0e00ee;
        public static final int tv_xsmall_hint_style = 0x7f0e00ef;
        public static final int tv_xsmall_secondary_style = 0x7f0e00f0;
        public static final int tv_xsmall_white_style = 0x7f0e00f1;
        public static final int week_name_text_syle = 0x7f0e00f2;
        public static final int zxingtheme = 0x7f0e00f3;
        public static final int zxingtheme_NoActionbar = 0x7f0e00f4;
    }
    public static final class string {
        public static final int CashTicket_Rules = 0x7f070054;
        public static final int OK = 0x7f070055;
        public static final int abroad_guide = 0x7f070056;
        public static final int account_alter_email_hint = 0x7f070057;
        public static final int account_alter_email_input = 0x7f070058;
        public static final int account_alter_nickname_hint = 0x7f070059;
        public static final int account_alter_nickname_input = 0x7f07005a;
        public static final int account_alter_password_input_new = 0x7f07005b;
        public static final int account_alter_password_input_ok = 0x7f07005c;
        public static final int account_alter_password_input_old = 0x7f07005d;
        public static final int account_alter_password_label_new = 0x7f07005e;
        public static final int account_alter_password_label_ok = 0x7f07005f;
        public static final int account_alter_password_label_old = 0x7f070060;
        public static final int account_alter_password_submit = 0x7f070061;
        public static final int account_alter_truename_hint = 0x7f070062;
        public static final int account_alter_truename_input = 0x7f070063;
        public static final int account_binding = 0x7f070064;
        public static final int account_login_mobile_input = 0x7f070065;
        public static final int account_login_mode_code = 0x7f070066;
        public static final int account_login_mode_third = 0x7f070067;
        public static final int account_login_mode_tongcheng = 0x7f070068;
        public static final int account_login_password_input = 0x7f070069;
        public static final int account_login_username_input = 0x7f07006a;
        public static final int account_logining = 0x7f07006b;
        public static final int account_registering = 0x7f07006c;
        public static final int account_third_manage_alipa = 0x7f07006d;
        public static final int account_third_manage_bind = 0x7f07006e;
        public static final int account_third_manage_sina = 0x7f07006f;
        public static final int account_third_manage_tencent = 0x7f070070;
        public static final int account_third_manage_unbind=0x7f070071;
        public static final int account_third_manage_wechat=0x7f070072;
        public static final int action_back=0x7f070073;
        public static final int action_cancel=0x7f070074;
        public static final int action_ok=0x7f070075;
        public static final int action_settings=0x7f070076;
        public static final int active_weekend_card_for_you=0x7f070077;
        public static final int add_common_address=0x7f070078;
        public static final int add_common_card=0x7f070079;
        public static final int add_common_passenger=0x7f07007a;
        public static final int add_red_package_input_hint=0x7f07007b;
        public static final int address_checkbox=0x7f07007c;
        public static final int address_detail=0x7f07007d;
        public static final int address_email=0x7f07007e;
        public static final int address_name=0x7f07007f;
        public static final int address_phone=0x7f070080;
        public static final int aliwx_add_friend=0x7f070081;
        public static final int aliwx_add_friend_processing=0x7f070082;
        public static final int aliwx_aliwangwang=0x7f070083;
        public static final int aliwx_app_name=0x7f070084;
        public static final int aliwx_at_message_all_read=0x7f070085;
        public static final int aliwx_at_message_all_unread=0x7f070086;
        public static final int aliwx_at_message_at_again=0x7f070087;
        public static final int aliwx_at_message_detail_title=0x7f070088;
        public static final int aliwx_at_message_mark_all_read=0x7f070089;
        public static final int aliwx_at_message_read=0x7f07008a;
        public static final int aliwx_at_message_read_time=0x7f07008b;
        public static final int aliwx_at_message_read_unread=0x7f07008c;
        public static final int aliwx_at_message_receive=0x7f07008d;
        public static final int aliwx_at_message_receive_title_read=0x7f07008e;
        public static final int aliwx_at_message_receive_title_unread=0x7f07008f;
        public static final int aliwx_at_message_send=0x7f070090;
        public static final int aliwx_at_message_title=0x7f070091;
        public static final int aliwx_at_message_unread=0x7f070092;
        public static final int aliwx_at_msg_notify=0x7f070093;
        public static final int aliwx_at_msg_unread_count=0x7f070094;
        public static final int aliwx_back=0x7f070095;
        public static final int aliwx_blacklist_send_msg_toast=0x7f070096;
        public static final int aliwx_buy=0x7f070097;
        public static final int aliwx_camera_fail=0x7f070098;
        public static final int aliwx_cancel=0x7f070099;
        public static final int aliwx_cannot_launch_album=0x7f07009a;
        public static final int aliwx_cannot_launch_video=0x7f07009b;
        public static final int aliwx_chatting_msg_cleared=0x7f07009c;
        public static final int aliwx_check_code_and=0x7f07009d;
        public static final int aliwx_check_code_cancel=0x7f07009e;
        public static final int aliwx_check_code_change=0x7f07009f;
        public static final int aliwx_check_code_click=0x7f0700a0;
        public static final int aliwx_check_code_complete=0x7f0700a1;
        public static final int aliwx_check_code_fail=0x7f0700a2;
        public static final int aliwx_checkcode_fail=0x7f0700a3;
        public static final int aliwx_checkcode_success=0x7f0700a4;
        public static final int aliwx_clear_chatting_msg=0x7f0700a5;
        public static final int aliwx_cloud_chat_pwd_hint=0x7f0700a6;
        public static final int aliwx_cloud_msg_mention=0x7f0700a7;
        public static final int aliwx_cloud_password_hint=0x7f0700a8;
        public static final int aliwx_confirm=0x7f0700a9;
        public static final int aliwx_conversation_cancel_top=0x7f0700aa;
        public static final int aliwx_conversation_del=0x7f0700ab;
        public static final int aliwx_conversation_list_empty=0x7f0700ac;
        public static final int aliwx_conversation_title=0x7f0700ad;
        public static final int aliwx_conversation_top=0x7f0700ae;
        public static final int aliwx_conversation_top_fail_tip=0x7f0700af;
        public static final int aliwx_copy=0x7f0700b0;
        public static final int aliwx_default_time=0x7f0700b1;
        public static final int aliwx_del_message=0x7f0700b2;
        public static final int aliwx_do_not_prompt_any_more=0x7f0700b3;
        public static final int aliwx_download_image_failed=0x7f0700b4;
        public static final int aliwx_download_original=0x7f0700b5;
        public static final int aliwx_download_original_fail=0x7f0700b6;
        public static final int aliwx_download_original_success=0x7f0700b7;
        public static final int aliwx_download_original_with_size=0x7f0700b8;
        public static final int aliwx_draft_notify=0x7f0700b9;
        public static final int aliwx_file_read_err=0x7f0700ba;
        public static final int aliwx_finish=0x7f0700bb;
        public static final int aliwx_first_new_msg_notify=0x7f0700bc;
        public static final int aliwx_forget_cloud_password=0x7f0700bd;
        public static final int aliwx_forward=0x7f0700be;
        public static final int aliwx_freight=0x7f0700bf;
        public static final int aliwx_friend_search=0x7f0700c0;
        public static final int aliwx_goods_offline=0x7f0700c1;
        public static final int aliwx_goto_chat_list_bottom=0x7f0700c2;
        public static final int aliwx_goto_chat_list_bottom_with_unread_msg=0x7f0700c3;
        public static final int aliwx_goto_chat_list_bottom_with_unread_msg_m=0x7f0700c4;
        public static final int aliwx_image_ls_indicator=0x7f0700c5;
        public static final int aliwx_image_save_fail=0x7f0700c6;
        public static final int aliwx_image_saved=0x7f0700c7;
        public static final int aliwx_insert_sdcard=0x7f0700c8;
        public static final int aliwx_last_update_time=0x7f0700c9;
        public static final int aliwx_loading=0x7f0700ca;
        public static final int aliwx_mark_all_at_msg_read_failed=0x7f0700cb;
        public static final int aliwx_mark_all_at_msg_read_success=0x7f0700cc;
        public static final int aliwx_message_already_destroy=0x7f0700cd;
        public static final int aliwx_message_receiving=0x7f0700ce;
        public static final int aliwx_message_will_destroy=0x7f0700cf;
        public static final int aliwx_more=0x7f0700d0;
        public static final int aliwx_more_function=0x7f0700d1;
        public static final int aliwx_move_cancel_toast=0x7f0700d2;
        public static final int aliwx_msg_empty=0x7f0700d3;
        public static final int aliwx_msg_not_support=0x7f0700d4;
        public static final int aliwx_multi_delete_image_title=0x7f0700d5;
        public static final int aliwx_multi_image_brower=0x7f0700d6;
        public static final int aliwx_net_null=0x7f0700d7;
        public static final int aliwx_net_null_setting=0x7f0700d8;
        public static final int aliwx_no_enough_sdcard_size=0x7f0700d9;
        public static final int aliwx_no_microphone_permission_alert_message=0x7f0700da;
        public static final int aliwx_no_microphone_permission_alert_title=0x7f0700db;
        public static final int aliwx_no_more_at_msg_context=0x7f0700dc;
        public static final int aliwx_no_support_photo=0x7f0700dd;
        public static final int aliwx_no_ww_friend=0x7f0700de;
        public static final int aliwx_now_price=0x7f0700df;
        public static final int aliwx_null_image=0x7f0700e0;
        public static final int aliwx_origin_price=0x7f0700e1;
        public static final int aliwx_packageTime=0x7f0700e2;
        public static final int aliwx_password_invalid=0x7f0700e3;
        public static final int aliwx_picture_mark=0x7f0700e4;
        public static final int aliwx_preview=0x7f0700e5;
        public static final int aliwx_profile_account=0x7f0700e6;
        public static final int aliwx_public_account_update_tip=0x7f0700e7;
        public static final int aliwx_pull_to_refresh_contact_pull_label=0x7f0700e8;
        public static final int aliwx_pull_to_refresh_contact_release_label=0x7f0700e9;
        public static final int aliwx_pull_to_refresh_friend_pull_label=0x7f0700ea;
        public static final int aliwx_pull_to_refresh_from_bottom_pull_label=0x7f0700eb;
        public static final int aliwx_pull_to_refresh_from_bottom_refreshing_label=0x7f0700ec;
        public static final int aliwx_pull_to_refresh_from_bottom_release_label=0x7f0700ed;
        public static final int aliwx_pull_to_refresh_pull_label=0x7f0700ee;
        public static final int aliwx_pull_to_refresh_refreshing_label=0x7f0700ef;
        public static final int aliwx_pull_to_refresh_release_label=0x7f0700f0;
        public static final int aliwx_pull_to_refresh_tribe_members_pull_label=0x7f0700f1;
        public static final int aliwx_pull_to_refresh_tribe_members_refreshing_label=0x7f0700f2;
        public static final int aliwx_pull_to_refresh_tribe_members_release_label=0x7f0700f3;
        public static final int aliwx_pull_up_to_load_more_at_msg_loading=0x7f0700f4;
        public static final int aliwx_pull_up_to_load_more_at_msg_pull=0x7f0700f5;
        public static final int aliwx_pull_up_to_load_more_at_msg_release=0x7f0700f6;
        public static final int aliwx_re_send=0x7f0700f7;
        public static final int aliwx_re_send_msg=0x7f0700f8;
        public static final int aliwx_re_sync_msg=0x7f0700f9;
        public static final int aliwx_receiver_again=0x7f0700fa;
        public static final int aliwx_record_time=0x7f0700fb;
        public static final int aliwx_record_too_short=0x7f0700fc;
        public static final int aliwx_record_video_fail=0x7f0700fd;
        public static final int aliwx_refresh_fail=0x7f0700fe;
        public static final int aliwx_refresh_success=0x7f0700ff;
        public static final int aliwx_release_stop_record=0x7f070100;
        public static final int aliwx_releast_send=0x7f070101;
        public static final int aliwx_reload_again=0x7f070102;
        public static final int aliwx_remark_name=0x7f070103;
        public static final int aliwx_reply_bar_album=0x7f070104;
        public static final int aliwx_reply_bar_camera=0x7f070105;
        public static final int aliwx_reply_bar_video=0x7f070106;
        public static final int aliwx_res_version=0x7f070107;
        public static final int aliwx_rmb_character=0x7f070108;
        public static final int aliwx_save=0x7f070109;
        public static final int aliwx_save_image=0x7f07010a;
        public static final int aliwx_search=0x7f07010b;
        public static final int aliwx_search_friend_hint=0x7f07010c;
        public static final int aliwx_search_friend_not_found=0x7f07010d;
        public static final int aliwx_search_friend_not_found_message=0x7f07010e;
        public static final int aliwx_search_friend_processing=0x7f07010f;
        public static final int aliwx_search_text_hint=0x7f070110;
        public static final int aliwx_send=0x7f070111;
        public static final int aliwx_send_at_all_message_read=0x7f070112;
        public static final int aliwx_send_at_all_message_unread=0x7f070113;
        public static final int aliwx_send_at_message_read=0x7f070114;
        public static final int aliwx_send_at_message_see_detail=0x7f070115;
        public static final int aliwx_send_at_message_unread=0x7f070116;
        public static final int aliwx_send_at_msg_detail_at_again=0x7f070117;
        public static final int aliwx_send_at_msg_detail_content=0x7f070118;
        public static final int aliwx_send_at_msg_detail_read=0x7f070119;
        public static final int aliwx_send_at_msg_detail_unread=0x7f07011a;
        public static final int aliwx_send_msg=0x7f07011b;
        public static final int aliwx_send_original=0x7f07011c;
        public static final int aliwx_send_url=0x7f07011d;
        public static final int aliwx_sender_inputing=0x7f07011e;
        public static final int aliwx_sender_selecting_picture=0x7f07011f;
        public static final int aliwx_sender_speaking=0x7f070120;
        public static final int aliwx_server_unconnected=0x7f070121;
        public static final int aliwx_setting_hint=0x7f070122;
        public static final int aliwx_smily_tao=0x7f070123;
        public static final int aliwx_smily_ww=0x7f070124;
        public static final int aliwx_speak_toast=0x7f070125;
        public static final int aliwx_start=0x7f070126;
        public static final int aliwx_start_camera_error=0x7f070127;
        public static final int aliwx_sync_failed=0x7f070128;
        public static final int aliwx_sync_success=0x7f070129;
        public static final int aliwx_title_back=0x7f07012a;
        public static final int aliwx_tribe_at_notification_tip=0x7f07012b;
        public static final int aliwx_tribe_normal_notification_tip=0x7f07012c;
        public static final int aliwx_ttid=0x7f07012d;
        public static final int aliwx_ttid_check_url=0x7f07012e;
        public static final int aliwx_ungroup=0x7f07012f;
        public static final int aliwx_unread_noti=0x7f070130;
        public static final int aliwx_update_client_info_url=0x7f070131;
        public static final int aliwx_updating_messsage=0x7f070132;
        public static final int aliwx_ww_unread_noti2=0x7f070133;
        public static final int aliwx_ww_unread_noti3=0x7f070134;
        public static final int app_name=0x7f070135;
        public static final int assistant_add_to_journey=0x7f070136;
        public static final int assistant_create_record_route=0x7f070137;
        public static final int assistant_get_forlder_list=0x7f070138;
        public static final int assistant_message_sort=0x7f070139;
        public static final int assistant_message_submit=0x7f07013a;
        public static final int back=0x7f07013b;
        public static final int birthday_hint=0x7f07013c;
        public static final int book_now=0x7f07013d;
        public static final int book_title=0x7f07013e;
        public static final int camera_init_fail=0x7f07013f;
        public static final int cancel=0x7f070140;
        public static final int capture_tip=0x7f070141;
        public static final int changing_flashLight_mode=0x7f070142;
        public static final int choice_mail_address=0x7f070143;
        public static final int choice_mail_address_toast=0x7f070144;
        public static final int city_select_all_ways=0x7f070145;
        public static final int city_select_editor_hint=0x7f070146;
        public static final int city_select_my_favourite=0x7f070147;
        public static final int city_select_no_result=0x7f070148;
        public static final int city_select_no_search_history=0x7f070149;
        public static final int city_select_request_err_info=0x7f07014a;
        public static final int city_select_search_confirm=0x7f07014b;
        public static final int city_select_search_history=0x7f07014c;
        public static final int city_select_search_history_clear=0x7f07014d;
        public static final int city_select_title=0x7f07014e;
        public static final int clear_log=0x7f07014f;
        public static final int coach_loading_ticket_list=0x7f070150;
        public static final int coach_searching_stations=0x7f070151;
        public static final int coach_searching_ticket_offices=0x7f070152;
        public static final int collection_list_find_similar=0x7f070153;
        public static final int collection_price_start=0x7f070154;
        public static final int collection_recommend_already_collected=0x7f070155;
        public static final int collection_recommend_line=0x7f070156;
        public static final int collection_recommend_scenery=0x7f070157;
        public static final int collection_recommend_tip=0x7f070158;
        public static final int collection_recommend_title=0x7f070159;
        public static final int collection_vacation_group_travel=0x7f07015a;
        public static final int comment_no_result_tip=0x7f07015b;
        public static final int comment_num_tip01=0x7f07015c;
        public static final int comment_num_tip02=0x7f07015d;
        public static final int comment_num_tip03=0x7f07015e;
        public static final int comment_num_tip04=0x7f07015f;
        public static final int comment_num_tip05=0x7f070160;
        public static final int comment_num_tip06=0x7f070161;
        public static final int comment_num_tip07=0x7f070162;
        public static final int comment_result_failed_content=0x7f070163;
        public static final int comment_result_failed_retry=0x7f070164;
        public static final int comment_result_failed_title=0x7f070165;
        public static final int comment_result_hint=0x7f070166;
        public static final int comment_result_success_title=0x7f070167;
        public static final int comment_submit_failed_title=0x7f070168;
        public static final int comment_submit_success_title=0x7f070169;
        public static final int comment_success_scenery=0x7f07016a;
        public static final int comment_success_title=0x7f07016b;
        public static final int common_address_noresult_msg=0x7f07016c;
        public static final int common_card=0x7f07016d;
        public static final int common_contacts_noresult_msg=0x7f07016e;
        public static final int common_filter_noresult=0x7f07016f;
        public static final int common_network_connect_failed_msg=0x7f070170;
        public static final int common_no_cash_noresult_msg=0x7f070171;
        public static final int common_no_collection=0x7f070172;
        public static final int common_no_collection_button_msg=0x7f070173;
        public static final int common_no_image_noresult_msg=0x7f070174;
        public static final int common_no_message_noresult_msg=0x7f070175;
        public static final int common_no_network_msg=0x7f070176;
        public static final int common_noresult_title=0x7f070177;
        public static final int common_nowifi_button_retry=0x7f070178;
        public static final int common_nowifi_disconnect_tips=0x7f070179;
        public static final int common_nowifi_disconnect_title=0x7f07017a;
        public static final int common_nowifi_networkerror_tips=0x7f07017b;
        public static final int common_nowifi_networkerror_title=0x7f07017c;
        public static final int common_ordercomb_noresult_msg=0x7f07017d;
        public static final int common_passenger=0x7f07017e;
        public static final int common_search_noresult=0x7f07017f;
        public static final int common_server_error_msg=0x7f070180;
        public static final int common_walkthrough_download=0x7f070181;
        public static final int commonaddress=0x7f070182;
        public static final int commonpassenger=0x7f070183;
        public static final int confirm=0x7f070184;
        public static final int consultant_fake_data=0x7f070185;
        public static final int countary_guide=0x7f070186;
        public static final int date_picker_dialog_title=0x7f070187;
        public static final int date_time_done=0x7f070188;
        public static final int day_name_format=0x7f070189;
        public static final int debug_account_name=0x7f07018a;
        public static final int debug_account_password=0x7f07018b;
        public static final int debug_city=0x7f07018c;
        public static final int debug_date=0x7f07018d;
        public static final int debug_datetime=0x7f07018e;
        public static final int debug_from_city_to_city=0x7f07018f;
        public static final int debug_gender=0x7f070190;
        public static final int debug_id_number=0x7f070191;
        public static final int debug_location_address=0x7f070192;
        public static final int debug_location_bt_save=0x7f070193;
        public static final int debug_location_city=0x7f070194;
        public static final int debug_location_country=0x7f070195;
        public static final int debug_location_district=0x7f070196;
        public static final int debug_location_edit_desc=0x7f070197;
        public static final int debug_location_edit_title=0x7f070198;
        public static final int debug_location_lat=0x7f070199;
        public static final int debug_location_lat_hint=0x7f07019a;
        public static final int debug_location_lon=0x7f07019b;
        public static final int debug_location_lon_hint=0x7f07019c;
        public static final int debug_location_province=0x7f07019d;
        public static final int debug_location_switch=0x7f07019e;
        public static final int debug_money=0x7f07019f;
        public static final int debug_phone_number=0x7f0701a0;
        public static final int debug_seat_type=0x7f0701a1;
        public static final int debug_short_week=0x7f0701a2;
        public static final int debug_time=0x7f0701a3;
        public static final int debug_time_left=0x7f0701a4;
        public static final int debug_today=0x7f0701a5;
        public static final int debug_tomorrow=0x7f0701a6;
        public static final int debug_total_num=0x7f0701a7;
        public static final int debug_week=0x7f0701a8;
        public static final int debug_yesterday=0x7f0701a9;
        public static final int define_roundedimageview=0x7f0701aa;
        public static final int dialog_no=0x7f0701ab;
        public static final int dialog_yes=0x7f0701ac;
        public static final int diary_best_title=0x7f0701ad;
        public static final int diary_comment_cant_empty=0x7f0701ae;
        public static final int diary_comment_close=0x7f0701af;
        public static final int diary_comment_comment=0x7f0701b0;
        public static final int diary_comment_delete_confirm=0x7f0701b1;
        public static final int diary_comment_more=0x7f0701b2;
        public static final int diary_comment_no_comment=0x7f0701b3;
        public static final int diary_comment_publish=0x7f0701b4;
        public static final int diary_comment_reply=0x7f0701b5;
        public static final int diary_comment_title=0x7f0701b6;
        public static final int diary_comment_word_limit_300=0x7f0701b7;
        public static final int diary_common_browse=0x7f0701b8;
        public static final int diary_common_cancel=0x7f0701b9;
        public static final int diary_common_cancel_confirm=0x7f0701ba;
        public static final int diary_common_character=0x7f0701bb;
        public static final int diary_common_company=0x7f0701bc;
        public static final int diary_common_day=0x7f0701bd;
        public static final int diary_common_delete=0x7f0701be;
        public static final int diary_common_delete_diary_confirm=0x7f0701bf;
        public static final int diary_common_delete_succeed=0x7f0701c0;
        public static final int diary_common_diary=0x7f0701c1;
        public static final int diary_common_ending=0x7f0701c2;
        public static final int diary_common_find_diary=0x7f0701c3;
        public static final int diary_common_finish=0x7f0701c4;
        public static final int diary_common_give_up=0x7f0701c5;
        public static final int diary_common_graph_model=0x7f0701c6;
        public static final int diary_common_known=0x7f0701c7;
        public static final int diary_common_loading=0x7f0701c8;
        public static final int diary_common_my_diary=0x7f0701c9;
        public static final int diary_common_no=0x7f0701ca;
        public static final int diary_common_no_graph_model=0x7f0701cb;
        public static final int diary_common_no_result=0x7f0701cc;
        public static final int diary_common_number=0x7f0701cd;
        public static final int diary_common_post=0x7f0701ce;
        public static final int diary_common_publish=0x7f0701cf;
        public static final int diary_common_publish_cancel=0x7f0701d0;
        public static final int diary_common_q_and_a=0x7f0701d1;
        public static final int diary_common_set_out=0x7f0701d2;
        public static final int diary_common_spent=0x7f0701d3;
        public static final int diary_common_sure=0x7f0701d4;
        public static final int diary_common_total=0x7f0701d5;
        public static final int diary_common_travel_camera=0x7f0701d6;
        public static final int diary_common_way=0x7f0701d7;
        public static final int diary_common_write=0x7f0701d8;
        public static final int diary_common_yes=0x7f0701d9;
        public static final int diary_community_mine=0x7f0701da;
        public static final int diary_detail_collection=0x7f0701db;
        public static final int diary_detail_collection_cancel=0x7f0701dc;
        public static final int diary_detail_collection_cancel_failed=0x7f0701dd;
        public static final int diary_detail_collection_failed=0x7f0701de;
        public static final int diary_detail_delete_diary_succeed=0x7f0701df;
        public static final int diary_detail_here=0x7f0701e0;
        public static final int diary_detail_like_cancel_failed=0x7f0701e1;
        public static final int diary_detail_like_cancel_succeed=0x7f0701e2;
        public static final int diary_detail_like_failed=0x7f0701e3;
        public static final int diary_detail_like_succeed=0x7f0701e4;
        public static final int diary_detail_no_wifi_change_model=0x7f0701e5;
        public static final int diary_detail_share_succeed=0x7f0701e6;
        public static final int diary_detail_slogan=0x7f0701e7;
        public static final int diary_detail_title=0x7f0701e8;
        public static final int diary_edit_continue=0x7f0701e9;
        public static final int diary_edit_delete_essay=0x7f0701ea;
        public static final int diary_edit_delete_picture=0x7f0701eb;
        public static final int diary_edit_delete_picture_confirm=0x7f0701ec;
        public static final int diary_edit_delete_text_confirm=0x7f0701ed;
        public static final int diary_edit_edit_picture=0x7f0701ee;
        public static final int diary_edit_essay_cancel_relate=0x7f0701ef;
        public static final int diary_edit_essay_create_hint=0x7f0701f0;
        public static final int diary_edit_remove_related_address=0x7f0701f1;
        public static final int diary_edit_when=0x7f0701f2;
        public static final int diary_edit_word_limit_1000=0x7f0701f3;
        public static final int diary_edit_write_essay=0x7f0701f4;
        public static final int diary_home_daily_best=0x7f0701f5;
        public static final int diary_home_recently=0x7f0701f6;
        public static final int diary_home_review=0x7f0701f7;
        public static final int diary_home_selected=0x7f0701f8;
        public static final int diary_image_show_save_failed=0x7f0701f9;
        public static final int diary_image_show_saved=0x7f0701fa;
        public static final int diary_index_add_photo=0x7f0701fb;
        public static final int diary_index_address_sort=0x7f0701fc;
        public static final int diary_index_change_cover=0x7f0701fd;
        public static final int diary_index_coin_confirm=0x7f0701fe;
        public static final int diary_index_delete_address_confirm=0x7f0701ff;
        public static final int diary_index_delete_diary=0x7f070200;
        public static final int diary_index_edit_title=0x7f070201;
        public static final int diary_index_get_coin=0x7f070202;
        public final static int diary_index_low_memory = 2131165699;
        public final static int diary_index_photo_description = 2131165700;
        public final static int diary_index_photo_hint = 2131165701;
        public final static int diary_index_prize_confirm = 2131165702;
        public final static int diary_index_save_to_draft = 2131165703;
        public final static int diary_index_too_little_content = 2131165704;
        public final static int diary_index_win_prize = 2131165705;
        public final static int diary_index_word_limit_140 = 2131165706;
        public final static int diary_index_word_limit_20 = 2131165707;
        public final static int diary_list_record_and_share = 2131165708;
        public final static int diary_list_start_from_here = 2131165709;
        public final static int diary_photo_layout_at_most = 2131165710;
        public final static int diary_photo_layout_piece = 2131165711;
        public final static int diary_photo_list_album = 2131165712;
        public final static int diary_photo_picker_at_least = 2131165713;
        public final static int diary_photo_picker_chose_photo = 2131165714;
        public final static int diary_poi_add_address = 2131165715;
        public final static int diary_poi_cant_find_add_address = 2131165716;
        public final static int diary_poi_chose_create_type = 2131165717;
        public final static int diary_poi_drag_add_address = 2131165718;
        public final static int diary_poi_drag_content = 2131165719;
        public final static int diary_poi_drag_sort_address = 2131165720;
        public final static int diary_poi_no_related = 2131165721;
        public final static int diary_poi_related_all = 2131165722;
        public final static int diary_poi_search_catering = 2131165723;
        public final static int diary_poi_search_clean_history = 2131165724;
        public final static int diary_poi_search_create_new_address = 2131165725;
        public final static int diary_poi_search_created_address = 2131165726;
        public final static int diary_poi_search_edit_hint = 2131165727;
        public final static int diary_poi_search_empty = 2131165728;
        public final static int diary_poi_search_entertainment = 2131165729;
        public final static int diary_poi_search_history = 2131165730;
        public final static int diary_poi_search_others = 2131165731;
        public final static int diary_poi_search_shopping = 2131165732;
        public final static int diary_poi_search_spots = 2131165733;
        public final static int diary_poi_search_stay = 2131165734;
        public final static int diary_poi_search_traffic = 2131165735;
        public final static int diary_poi_title = 2131165736;
        public final static int diary_ta_no_diary = 2131165737;
        public final static int diary_ta_total = 2131165738;
        public final static int diary_tag_next = 2131165739;
        public final static int diary_tag_title = 2131165740;
        public final static int diary_upload_about = 2131165741;
        public final static int diary_upload_back_to_add = 2131165742;
        public final static int diary_upload_coin_not_satisfy = 2131165743;
        public final static int diary_upload_content_total = 2131165744;
        public final static int diary_upload_network_anomaly = 2131165745;
        public final static int diary_upload_not_wifi = 2131165746;
        public final static int diary_upload_notice_1 = 2131165747;
        public final static int diary_upload_notice_2 = 2131165748;
        public final static int diary_upload_notice_3 = 2131165749;
        public final static int diary_upload_picture_progress = 2131165750;
        public final static int diary_upload_picture_progress_0 = 2131165751;
        public final static int diary_upload_prize_not_satisfy = 2131165752;
        public final static int diary_upload_publish_succeed = 2131165753;
        public final static int diary_upload_published = 2131165754;
        public final static int diary_upload_retry = 2131165755;
        public final static int diary_upload_review_tip = 2131165756;
        public final static int diary_upload_talk_later = 2131165757;
        public final static int diary_upload_tip = 2131165758;
        public final static int diary_upload_title = 2131165759;
        public final static int diary_user_contact_service = 2131165760;
        public final static int diary_user_draft = 2131165761;
        public final static int diary_user_no_create = 2131165762;
        public final static int diary_user_no_publish = 2131165763;
        public final static int diary_user_published = 2131165764;
        public final static int diary_wei_choice_tab = 2131165765;
        public final static int diary_wei_choice_title = 2131165766;
        public final static int diary_wei_choice_title_next = 2131165767;
        public final static int diary_wei_create_tip = 2131165768;
        public final static int diary_wei_note = 2131165769;
        public final static int diary_wei_poi = 2131165770;
        public final static int diary_wei_poi_cov = 2131165771;
        public final static int diary_wei_video_tab = 2131165772;
        public final static int diary_weiyouji = 2131165773;
        public final static int diary_weiyouji_subject_detail = 2131165774;
        public final static int diary_write_create_title = 2131165775;
        public final static int diary_write_edit_title_confirm = 2131165776;
        public final static int diary_write_real_time = 2131165777;
        public final static int diary_write_save_flow = 2131165778;
        public final static int diary_write_title = 2131165779;
        public final static int domestic = 2131165780;
        public final static int domestic_phone_number = 2131165781;
        public final static int dont_have_camera_error = 2131165782;
        public final static int dont_have_front_camera = 2131165783;
        public final static int down_pull_cancle = 2131165784;
        public final static int down_pull_collection = 2131165785;
        public final static int down_startspeak = 2131165786;
        public final static int download_now = 2131165787;
        public final static int duration_popupwindow_anim = 2131165788;
        public final static int ensure = 2131165789;
        public final static int err_phone_tip = 2131165790;
        public final static int errcode_cancel = 2131165791;
        public final static int errcode_deny = 2131165792;
        public final static int errcode_success = 2131165793;
        public final static int errcode_unknown = 2131165794;
        public final static int error_birthday = 2131165795;
        public final static int error_birthday12 = 2131165796;
        public final static int error_birthday2 = 2131165797;
        public final static int feedback_bt_buttom = 2131165798;
        public final static int feedback_hint_content = 2131165799;
        public final static int feedback_hint_phone = 2131165800;
        public final static int feedback_select = 2131165801;
        public final static int feedbackhint = 2131165802;
        public final static int female = 2131165803;
        public final static int float_ball_description = 2131165804;
        public final static int forget_password_hint = 2131165805;
        public final static int get_cash_submit = 2131165806;
        public final static int guide_download_complete_prompt = 2131165807;
        public final static int hint = 2131165808;
        public final static int home_actionbar_search_hint = 2131165809;
        public final static int home_city_select_search_hint = 2131165810;
        public final static int home_city_select_title = 2131165811;
        public final static int hotel_common_contacts_title_describe = 2131165812;
        public final static int hotel_order_arrivetime = 2131165813;
        public final static int hotel_order_arrivetime_submit = 2131165814;
        public final static int im_click_here = 2131165815;
        public final static int im_reminder_consultant = 2131165816;
        public final static int im_reminder_member = 2131165817;
        public final static int imageview_content_description = 2131165818;
        public final static int init_html5_model_failed = 2131165819;
        public final static int input_invoice_content_toast = 2131165820;
        public final static int input_invoice_title = 2131165821;
        public final static int input_invoice_title_toast = 2131165822;
        public final static int international = 2131165823;
        public final static int international_phone_number = 2131165824;
        public final static int invalid_date = 2131165825;
        public final static int invoice_amount = 2131165826;
        public final static int invoice_checking = 2131165827;
        public final static int invoice_content = 2131165828;
        public final static int invoice_prompt = 2131165829;
        public final static int invoice_title = 2131165830;
        public final static int iou_tips = 2131165831;
        public final static int is_back_home = 2131165832;
        public final static int isnewVersionText = 2131165833;
        public final static int label_rmb = 2131165834;
        public final static int library_roundedimageview_author = 2131165835;
        public final static int library_roundedimageview_authorWebsite = 2131165836;
        public final static int library_roundedimageview_isOpenSource = 2131165837;
        public final static int library_roundedimageview_libraryDescription = 2131165838;
        public final static int library_roundedimageview_libraryName = 2131165839;
        public final static int library_roundedimageview_libraryVersion = 2131165840;
        public final static int library_roundedimageview_libraryWebsite = 2131165841;
        public final static int library_roundedimageview_licenseId = 2131165842;
        public final static int library_roundedimageview_repositoryLink = 2131165843;
        public final static int ll_agrnopay_sms_hint = 2131165844;
        public final static int ll_pay_agreement = 2131165845;
        public final static int ll_pay_agreement_agree = 2131165846;
        public final static int ll_pay_cancel = 2131165847;
        public final static int ll_pay_card_credit = 2131165848;
        public final static int ll_pay_card_debit = 2131165849;
        public final static int ll_pay_cardno = 2131165850;
        public final static int ll_pay_cardtype = 2131165851;
        public final static int ll_pay_cvv2 = 2131165852;
        public final static int ll_pay_cvv2_hint = 2131165853;
        public final static int ll_pay_cvv2_msg = 2131165854;
        public final static int ll_pay_date_select = 2131165855;
        public final static int ll_pay_exit = 2131165856;
        public final static int ll_pay_fail_back = 2131165857;
        public final static int ll_pay_fail_kefu = 2131165858;
        public final static int ll_pay_fail_msg = 2131165859;
        public final static int ll_pay_fail_other = 2131165860;
        public final static int ll_pay_fail_problem = 2131165861;
        public final static int ll_pay_fail_re = 2131165862;
        public final static int ll_pay_fail_suggest = 2131165863;
        public final static int ll_pay_idcard = 2131165864;
        public final static int ll_pay_idcard_hint = 2131165865;
        public final static int ll_pay_idcard_msg = 2131165866;
        public final static int ll_pay_idcard_type = 2131165867;
        public final static int ll_pay_idcard_type_hint = 2131165868;
        public final static int ll_pay_idcard_type_id = 2131165869;
        public final static int ll_pay_lianlian = 2131165870;
        public final static int ll_pay_loading = 2131165871;
        public final static int ll_pay_loading_wait = 2131165872;
        public final static int ll_pay_name = 2131165873;
        public final static int ll_pay_name_hint = 2131165874;
        public final static int ll_pay_next = 2131165875;
        public final static int ll_pay_ok = 2131165876;
        public final static int ll_pay_payment = 2131165877;
        public final static int ll_pay_phone = 2131165878;
        public final static int ll_pay_phone_hint = 2131165879;
        public final static int ll_pay_phone_msg = 2131165880;
        public final static int ll_pay_request_msg = 2131165881;
        public final static int ll_pay_resend_text = 2131165882;
        public final static int ll_pay_savecard = 2131165883;
        public final static int ll_pay_sign_loading = 2131165884;
        public final static int ll_pay_sms = 2131165885;
        public final static int ll_pay_sms_get = 2131165886;
        public final static int ll_pay_sms_get_short = 2131165887;
        public final static int ll_pay_sms_hint = 2131165888;
        public final static int ll_pay_sms_msg = 2131165889;
        public final static int ll_pay_title = 2131165890;
        public final static int ll_pay_username_msg = 2131165891;
        public final static int ll_pay_vdate = 2131165892;
        public final static int ll_pay_vdate_hint = 2131165893;
        public final static int ll_pay_vdate_msg = 2131165894;
        public final static int ll_pay_vdate_value = 2131165895;
        public final static int ll_sms_hint = 2131165896;
        public final static int ll_title_fail = 2131165897;
        public final static int ll_title_identify = 2131165898;
        public final static int ll_title_main = 2131165899;
        public final static int ll_title_sms = 2131165900;
        public final static int load_nowifi = 2131165901;
        public final static int loading_activity = 2131165902;
        public final static int loading_flight_UpompPay_hint = 2131165903;
        public final static int loading_flight_pay_order = 2131165904;
        public final static int loading_hotel_cash_hint_fan = 2131165905;
        public final static int loading_hotel_cash_hint_jian = 2131165906;
        public final static int loading_hotel_group_order = 2131165907;
        public final static int loading_more_feedback = 2131165908;
        public final static int loading_more_update = 2131165909;
        public final static int loading_my_acount_phone = 2131165910;
        public final static int loading_my_address = 2131165911;
        public final static int loading_my_collect = 2131165912;
        public final static int loading_my_collect_hotel = 2131165913;
        public final static int loading_my_going_order = 2131165914;
        public final static int loading_my_hotel_order = 2131165915;
        public final static int loading_my_hotel_order_old = 2131165916;
        public final static int loading_my_hotel_position = 2131165917;
        public final static int loading_my_jiangjin = 2131165918;
        public final static int loading_my_jj_in = 2131165919;
        public final static int loading_my_jj_out = 2131165920;
        public final static int loading_my_message = 2131165921;
        public final static int loading_my_order = 2131165922;
        public final static int loading_my_order_detail = 2131165923;
        public final static int loading_my_passenger = 2131165924;
        public final static int loading_my_save = 2131165925;
        public final static int loading_my_unlogin = 2131165926;
        public final static int loading_my_xianjingquan = 2131165927;
        public final static int loading_my_xjq_info = 2131165928;
        public final static int loading_my_xjq_jihuo = 2131165929;
        public final static int loading_my_xjq_new = 2131165930;
        public final static int loading_my_xjq_old = 2131165931;
        public final static int loading_order_list = 2131165932;
        public final static int loading_public_default = 2131165933;
        public final static int loading_public_default_desc = 2131165934;
        public final static int loading_public_hotel_room_search_no = 2131165935;
        public final static int loading_public_hotel_search_no = 2131165936;
        public final static int loading_public_order_alipay = 2131165937;
        public final static int loading_public_order_cancel = 2131165938;
        public final static int loading_public_order_creditcard = 2131165939;
        public final static int loading_public_order_submit = 2131165940;
        public final static int loading_public_order_unlogin = 2131165941;
        public final static int loading_public_order_weixin = 2131165942;
        public final static int loading_public_order_write = 2131165943;
        public final static int loading_public_search_sort = 2131165944;
        public final static int loading_strategy_city = 2131165945;
        public final static int loading_strategy_collection = 2131165946;
        public final static int log_name = 2131165947;
        public final static int log_name_hint = 2131165948;
        public final static int login = 2131165949;
        public final static int mail_address = 2131165950;
        public final static int male = 2131165951;
        public final static int map = 2131165952;
        public final static int map_loading = 2131165953;
        public final static int map_no_result = 2131165954;
        public final static int mobile_binding = 2131165955;
        public final static int mobile_checking = 2131165956;
        public final static int monetary_limitation = 2131165957;
        public final static int month = 2131165958;
        public final static int month_name_format = 2131165959;
        public final static int more = 2131165960;
        public final static int more_about = 2131165961;
        public final static int more_help_center = 2131165962;
        public final static int my_collection = 2131165963;
        public final static int my_guide_text = 2131165964;
        public final static int net_change_to_2g = 2131165965;
        public final static int net_change_to_3g = 2131165966;
        public final static int net_change_to_4g = 2131165967;
        public final static int net_change_to_wifi = 2131165968;
        public final static int networkConnFailed = 2131165969;
        public final static int networkTimeout = 2131165970;
        public final static int new_notice = 2131165971;
        public final static int new_passenger = 2131165972;
        public final static int newaddress = 2131165973;
        public final static int newcard = 2131165974;
        public final static int newcard_btn = 2131165975;
        public final static int newcard_checkbox = 2131165976;
        public final static int newcard_et_hint = 2131165977;
        public final static int newcard_et_name_hint = 2131165978;
        public final static int newcard_et_number = 2131165979;
        public final static int newcard_et_vefity_hint = 2131165980;
        public final static int newpassenger_et_hint = 2131165981;
        public final static int newpassenger_et_name_hint = 2131165982;
        public final static int newpassenger_et_phone_hint = 2131165983;
        public final static int newpassenger_gender_type = 2131165984;
        public final static int newpassenger_person_type = 2131165985;
        public final static int newpassenger_type = 2131165986;
        public final static int no = 2131165987;
        public final static int no_more_content = 2131165988;
        public final static int not_sufficient_funds = 2131165989;
        public final static int notice_alipay_not_installed = 2131165990;
        public final static int ok = 2131165991;
        public final static int ok_dial = 2131165992;
        public final static int online_customer_service = 2131165993;
        public final static int only_have_one_camera = 2131165994;
        public final static int open_video = 2131165995;
        public final static int operation_cancel = 2131165996;
        public final static int order_cancle_success = 2131165997;
        public final static int order_checkin_date = 2131165998;
        public final static int order_checkout_date = 2131165999;
        public final static int order_comment = 2131166000;
        public final static int order_delete_success = 2131166001;
        public final static int order_detail = 2131166002;
        public final static int order_dialog_cancel = 2131166003;
        public final static int order_dialog_delete = 2131166004;
        public final static int order_fill_et_name = 2131166005;
        public final static int order_fill_et_phone = 2131166006;
        public final static int order_fill_hint = 2131166007;
        public final static int order_fill_name = 2131166008;
        public final static int order_fill_orderInfo = 2131166009;
        public final static int order_fill_passengerInfo = 2131166010;
        public final static int order_fill_phone = 2131166011;
        public final static int order_fill_sale = 2131166012;
        public final static int order_fill_sell = 2131166013;
        public final static int order_fill_tv_discount = 2131166014;
        public final static int order_fill_tv_price = 2131166015;
        public final static int order_fill_tv_sell = 2131166016;
        public final static int order_filter = 2131166017;
        public final static int order_hotel = 2131166018;
        public final static int order_payOnline = 2131166019;
        public final static int order_price = 2131166020;
        public final static int order_stutas_over = 2131166021;
        public final static int order_stutas_underway = 2131166022;
        public final static int order_tuangou_detail = 2131166023;
        public final static int passenger_birthday = 2131166024;
        public final static int passenger_btn = 2131166025;
        public final static int passenger_cardnumber = 2131166026;
        public final static int passenger_cardtype = 2131166027;
        public final static int passenger_child_birthday = 2131166028;
        public final static int pay_failure = 2131166029;
        public final static int pay_failure_tips = 2131166030;
        public final static int pay_failure_tips_high_light = 2131166031;
        public final static int pay_success = 2131166032;
        public final static int pay_success_actonbar_title = 2131166033;
        public final static int pay_success_header_content = 2131166034;
        public final static int pay_success_header_title = 2131166035;
        public final static int pay_success_left_btn = 2131166036;
        public final static int pay_success_right_btn = 2131166037;
        public final static int paying = 2131166038;
        public final static int payment_checkPriceChange = 2131166039;
        public final static int payment_cvv2_prompt_desc = 2131166040;
        public final static int payment_cvv2_prompt_title = 2131166041;
        public final static int payment_dialog_ok_str = 2131166042;
        public final static int payment_indate_prompt_desc = 2131166043;
        public final static int payment_indate_prompt_title = 2131166044;
        public final static int payment_introduce = 2131166045;
        public final static int payment_pay_paying = 2131166046;
        public final static int payment_paying = 2131166047;
        public final static int payment_success_actonbar_title = 2131166048;
        public final static int payment_success_header_content = 2131166049;
        public final static int payment_success_header_title = 2131166050;
        public final static int payment_success_left_btn = 2131166051;
        public final static int payment_success_right_btn = 2131166052;
        public final static int phone_number = 2131166053;
        public final static int phone_number_line = 2131166054;
        public final static int photo_create_choice_tab = 2131166055;
        public final static int photo_create_choice_title = 2131166056;
        public final static int photo_create_choice_title_next = 2131166057;
        public final static int photo_create_note = 2131166058;
        public final static int photo_create_poi = 2131166059;
        public final static int photo_create_poi_cov = 2131166060;
        public final static int photo_create_tip = 2131166061;
        public final static int photo_create_video_tab = 2131166062;
        public final static int photo_test_time = 2131166063;
        public final static int process_promot = 2131166064;
        public final static int product_kind = 2131166065;
        public final static int progressTipNormal = 2131166066;
        public final static int pull_to_refresh_network_error = 2131166067;
        public final static int pull_to_refresh_no_network = 2131166068;
        public final static int pull_to_refresh_no_result = 2131166069;
        public final static int pull_to_refresh_pull_down_label = 2131166070;
        public final static int pull_to_refresh_pull_up_label = 2131166071;
        public final static int pull_to_refresh_refreshing_label = 2131166072;
        public final static int pull_to_refresh_release_label = 2131166073;
        public final static int pull_to_refresh_tap_label = 2131166074;
        public final static int quick_address = 2131166075;
        public final static int quicksetting = 2131166076;
        public final static int receive_red_pac_hint = 2131166077;
        public final static int record_camera_author = 2131166078;
        public final static int record_camera_back = 2131166079;
        public final static int record_camera_back_delete = 2131166080;
        public final static int record_camera_cancel_dialog_no = 2131166081;
        public final static int record_camera_cancel_dialog_yes = 2131166082;
        public final static int record_camera_check_available_faild = 2131166083;
        public final static int record_camera_delay = 2131166084;
        public final static int record_camera_exit_dialog_message = 2131166085;
        public final static int record_camera_filter = 2131166086;
        public final static int record_camera_ghost = 2131166087;
        public final static int record_camera_import = 2131166088;
        public final static int record_camera_import_image = 2131166089;
        public final static int record_camera_import_image_choose = 2131166090;
        public final static int record_camera_import_image_faild = 2131166091;
        public final static int record_camera_import_video = 2131166092;
        public final static int record_camera_import_video_choose = 2131166093;
        public final static int record_camera_import_video_faild = 2131166094;
        public final static int record_camera_import_video_title = 2131166095;
        public final static int record_camera_init_faild = 2131166096;
        public final static int record_camera_next = 2131166097;
        public final static int record_camera_open_audio_faild = 2131166098;
        public final static int record_camera_preview_next = 2131166099;
        public final static int record_camera_preview_pre = 2131166100;
        public final static int record_camera_preview_title = 2131166101;
        public final static int record_camera_progress_message = 2131166102;
        public final static int record_camera_save_faild = 2131166103;
        public final static int record_camera_title = 2131166104;
        public final static int record_camera_tools_focus = 2131166105;
        public final static int record_camera_tools_led = 2131166106;
        public final static int record_preview_building = 2131166107;
        public final static int record_preview_encoding = 2131166108;
        public final static int record_preview_encoding_format = 2131166109;
        public final static int record_preview_music_nothing = 2131166110;
        public final static int record_preview_tab_filter = 2131166111;
        public final static int record_preview_tab_theme = 2131166112;
        public final static int record_preview_theme = 2131166113;
        public final static int record_preview_theme_load_faild = 2131166114;
        public final static int record_preview_theme_original = 2131166115;
        public final static int record_preview_title = 2131166116;
        public final static int record_read_object_faild = 2131166117;
        public final static int record_video_transcoding_faild = 2131166118;
        public final static int record_video_transcoding_success = 2131166119;
        public final static int red_package_hit = 2131166120;
        public final static int red_package_name = 2131166121;
        public final static int red_package_no_can_use_tips = 2131166122;
        public final static int red_package_no_overdue_tips = 2131166123;
        public final static int red_package_no_used_tips = 2131166124;
    }
    public static final class layout {
        public static final int cell_a1=0x7f0300c7;
        public static final int cell_a10=0x7f0300c8;
        public static final int cell_a2=0x7f0300c9;
        public static final int cell_a3=0x7f0300ca;
        public static final int cell_a4=0x7f0300cb;
        public static final int cell_a5=0x7f0300cc;
        public static final int cell_a8=0x7f0300cd;
        public static final int cell_a9=0x7f0300ce;
        public static final int cell_b1=0x7f0300cf;
        public static final int cell_b3=0x7f0300d0;
        public static final int cell_b4=0x7f0300d1;
        public static final int cell_b5=0x7f0300d2;
        public static final int cell_c1=0x7f0300d3;
        public static final int cell_c2=0x7f0300d4;
        public static final int cell_d1=0x7f0300d5;
        public static final int cell_e1=0x7f0300d6;
        public static final int cell_f1=0x7f0300d7;
        public static final int cell_g1=0x7f0300d8;
        public static final int chatting_selfhelp_menu_bar=0x7f0300d9;
        public static final int chatting_selfhelp_sub_menu_item=0x7f0300da;
        public static final int chatting_selfhelp_sub_menu_list=0x7f0300db;
        public static final int choose_contacts_dialog=0x7f0300dc;
        public static final int city_current_view_item=0x7f0300dd;
        public static final int city_grid_line_view=0x7f0300de;
        public static final int city_line_view_item=0x7f0300df;
        public static final int city_select_list_item=0x7f0300e0;
        public static final int city_title_view_item=0x7f0300e1;
        public static final int collection_grid_item_layout=0x7f0300e2;
        public static final int collection_list_layout=0x7f0300e3;
        public static final int collection_no_result_view=0x7f0300e4;
        public static final int collection_projects_layout=0x7f0300e5;
        public static final int collection_recommend_activity=0x7f0300e6;
        public static final int collection_recommend_footer_layout=0x7f0300e7;
        public static final int collection_recommend_header_layout=0x7f0300e8;
        public static final int collection_recommend_item=0x7f0300e9;
        public static final int collection_super_layout=0x7f0300ea;
        public static final int commend_shake_item=0x7f0300eb;
        public static final int comment_activity_comment_list=0x7f0300ec;
        public static final int comment_activity_comment_submit_result=0x7f0300ed;
        public static final int comment_activity_write_comment=0x7f0300ee;
        public static final int comment_center_order_tip=0x7f0300ef;
        public static final int comment_check_record_item=0x7f0300f0;
        public static final int comment_content_view=0x7f0300f1;
        public static final int comment_details=0x7f0300f2;
        public static final int comment_details_operation_item=0x7f0300f3;
        public static final int comment_edit=0x7f0300f4;
        public static final int comment_evaluation_view=0x7f0300f5;
        public static final int comment_failure_layout=0x7f0300f6;
        public static final int comment_get_great_activity=0x7f0300f7;
        public static final int comment_get_great_item=0x7f0300f8;
        public static final int comment_give_conins_rules=0x7f0300f9;
        public static final int comment_image_detail=0x7f0300fa;
        public static final int comment_image_detail_item=0x7f0300fb;
        public static final int comment_image_show=0x7f0300fc;
        public static final int comment_item_layout=0x7f0300fd;
        public static final int comment_item_list=0x7f0300fe;
        public static final int comment_item_rating=0x7f0300ff;
        public static final int comment_linearlayout=0x7f030100;
        public static final int comment_list_layout=0x7f030101;
        public static final int comment_list_top_filter_item=0x7f030102;
        public static final int comment_personal_home_activity=0x7f030103;
        public static final int comment_personal_home_head_view=0x7f030104;
        public static final int comment_photo_gallery_item=0x7f030105;
        public static final int comment_picture_grid=0x7f030106;
        public static final int comment_resources_info_layout=0x7f030107;
        public static final int comment_result_list_item=0x7f030108;
        public static final int comment_result_list_ticket_item=0x7f030109;
        public static final int comment_shake_activity=0x7f03010a;
        public static final int comment_share_item=0x7f03010b;
        public static final int comment_share_window=0x7f03010c;
        public static final int comment_subkey_item=0x7f03010d;
        public static final int comment_submit_result=0x7f03010e;
        public static final int comment_submit_result_pop=0x7f03010f;
        public static final int comment_success_layout=0x7f030110;
        public static final int comment_swim_coin=0x7f030111;
        public static final int comment_third_party_list_activity=0x7f030112;
        public static final int comment_third_party_list_footer_view=0x7f030113;
        public static final int comment_third_party_list_item=0x7f030114;
        public static final int comment_thumb_up=0x7f030115;
        public static final int comment_thumb_up_item=0x7f030116;
        public static final int comment_top_tips=0x7f030117;
        public static final int comment_value_animator_view=0x7f030118;
        public static final int comment_voice_view=0x7f030119;
        public static final int commet_center_pop_first=0x7f03011a;
        public static final int common_bar_down_list_item=0x7f03011b;
        public static final int common_filter_item_cbtv_layout=0x7f03011c;
        public static final int common_filter_item_imgtv_layout=0x7f03011d;
        public static final int common_filter_item_imgtvlist_layout=0x7f03011e;
        public static final int common_filter_item_layout=0x7f03011f;
        public static final int common_filter_item_multibox_layout=0x7f030120;
        public static final int common_image_show=0x7f030121;
        public static final int common_ious_layout=0x7f030122;
        public static final int common_item_layout=0x7f030123;
        public static final int common_picker_layout=0x7f030124;
        public static final int common_price_detail_list_item=0x7f030125;
        public static final int common_price_detail_list_item2=0x7f030126;
        public static final int common_price_detail_list_layout=0x7f030127;
        public static final int common_progress_layout=0x7f030128;
        public static final int common_share_failure_red=0x7f030129;
        public static final int common_share_success_red=0x7f03012a;
        public static final int commoncard_payment=0x7f03012b;
        public static final int confirm_password_view=0x7f03012c;
        public static final int counselor_message_view=0x7f03012d;
        public static final int ctrip_footview=0x7f03012e;
        public static final int date_picker_dialog=0x7f03012f;
        public static final int debug_abtest_item=0x7f030130;
        public static final int debug_account_input=0x7f030131;
        public static final int debug_account_list=0x7f030132;
        public static final int debug_activity_msg_back=0x7f030133;
        public static final int debug_activity_ui_gauge=0x7f030134;
        public static final int debug_assistant_panel_layout=0x7f030135;
        public static final int debug_location_modify=0x7f030136;
        public static final int debug_main=0x7f030137;
        public static final int debug_net_monitoing_layout=0x7f030138;
        public static final int debug_webapp_item_layout=0x7f030139;
        public static final int debug_webapp_log_activity=0x7f03013a;
        public static final int debug_webapp_log_detail_activity=0x7f03013b;
        public static final int destination_activity=0x7f03013c;
        public static final int destination_filter_first_layout=0x7f03013d;
        public static final int destination_filter_layout=0x7f03013e;
        public static final int destination_filter_second_layout=0x7f03013f;
        public static final int destination_filter_third_layout=0x7f030140;
        public static final int destination_hot_recommend_item=0x7f030141;
        public static final int destination_pop_grid_item=0x7f030142;
        public static final int destination_pop_layout=0x7f030143;
        public static final int dialog_common=0x7f030144;
        public static final int dialog_common_choose_contacts=0x7f030145;
        public static final int dialog_full_screen_close=0x7f030146;
        public static final int dialog_home_guide=0x7f030147;
        public static final int dialog_shotscreen=0x7f030148;
        public static final int dialog_shotscreen_sharewindow=0x7f030149;
        public static final int diary_actionbar_layout=0x7f03014a;
        public static final int diary_best_diary_list=0x7f03014b;
        public static final int diary_best_item=0x7f03014c;
        public static final int diary_comment_list=0x7f03014d;
        public static final int diary_comment_list_head_view=0x7f03014e;
        public static final int diary_comment_list_item=0x7f03014f;
        public static final int diary_detail_activity=0x7f030150;
        public static final int diary_detail_footer=0x7f030151;
        public static final int diary_detail_image=0x7f030152;
        public static final int diary_detail_image_item=0x7f030153;
        public static final int diary_detail_list_item=0x7f030154;
        public static final int diary_detail_list_item_other=0x7f030155;
        public static final int diary_detail_list_item_poi=0x7f030156;
        public static final int diary_detail_list_item_time=0x7f030157;
        public static final int diary_detail_title=0x7f030158;
        public static final int diary_detail_trip=0x7f030159;
        public static final int diary_detail_trip_item=0x7f03015a;
        public static final int diary_home=0x7f03015b;
        public static final int diary_home_head=0x7f03015c;
        public static final int diary_home_head_float=0x7f03015d;
        public static final int diary_list=0x7f03015e;
        public static final int diary_list_activity=0x7f03015f;
        public static final int diary_list_footer=0x7f030160;
        public static final int diary_list_item=0x7f030161;
        public static final int diary_loading=0x7f030162;
        public static final int diary_main=0x7f030163;
        public static final int diary_main_home=0x7f030164;
        public static final int diary_progress_layout=0x7f030165;
        public static final int diary_user=0x7f030166;
        public static final int diary_user_list_item=0x7f030167;
        public static final int diary_userinfo=0x7f030168;
        public static final int diary_userinfo_headview=0x7f030169;
        public static final int diary_userinfo_zoomview=0x7f03016a;
        public static final int diary_video_loading=0x7f03016b;
        public static final int diary_webview=0x7f03016c;
        public static final int diary_weiyouji_fragment_video_capture=0x7f03016d;
        public static final int diary_weiyouji_video_player=0x7f03016e;
        public static final int diary_youji=0x7f03016f;
        public static final int down_apk_notification_item=0x7f030170;
        public static final int edit_result=0x7f030171;
        public static final int edittext_with_delete=0x7f030172;
        public static final int event_popup_window_layout=0x7f030173;
        public static final int expand_down_comment_parent=0x7f030174;
        public static final int expand_down_filter_parent=0x7f030175;
        public static final int filter_choose_btn=0x7f030176;
        public static final int filter_item_layout=0x7f030177;
        public static final int first_intro=0x7f030178;
        public static final int flight_history_list_item_check=0x7f030179;
        public static final int float_ball=0x7f03017a;
        public static final int fragment_discovery_inter_city=0x7f03017b;
        public static final int fragment_payment_platform=0x7f03017c;
        public static final int fragment_payment_platform_buttom_bar=0x7f03017d;
        public static final int fragment_route_list=0x7f03017e;
        public static final int fragment_user_left_menu=0x7f03017f;
        public static final int google_h5_map_activity=0x7f030180;
        public static final int home_list=0x7f030181;
        public static final int home_list_item=0x7f030182;
        public static final int horizontal_divider_view=0x7f030183;
        public static final int horizontal_img_item=0x7f030184;
        public static final int hotel_pop_map_layout=0x7f030185;
        public static final int im_action_tip_item=0x7f030186;
        public static final int im_auto_reply_item=0x7f030187;
        public static final int im_custom_list_item=0x7f030188;
        public static final int im_first_call_item=0x7f030189;
        public static final int im_image_show=0x7f03018a;
        public static final int im_line_item=0x7f03018b;
        public static final int im_list_common_expression_item=0x7f03018c;
        public static final int im_list_dialog=0x7f03018d;
        public static final int im_list_dialog_item=0x7f03018e;
        public static final int im_list_item=0x7f03018f;
        public static final int im_list_title=0x7f030190;
        public static final int im_red_envelope_item=0x7f030191;
        public static final int im_top_tips=0x7f030192;
        public static final int im_unbind_tip_item=0x7f030193;
        public static final int im_unsupport_item=0x7f030194;
        public static final int image_crop_heart=0x7f030195;
        public static final int image_crop_rectangle=0x7f030196;
        public static final int image_crop_round=0x7f030197;
        public static final int image_crop_star=0x7f030198;
        public static final int image_grid_item=0x7f030199;
        public static final int image_of_home_gallery_item=0x7f03019a;
        public static final int image_progress=0x7f03019b;
        public static final int image_upload_progress_layout=0x7f03019c;
        public static final int imagedir_listview_item=0x7f03019d;
        public static final int include_title_account=0x7f03019e;
        public static final int indate_prompt_dialog=0x7f03019f;
        public static final int index_list_item=0x7f0301a0;
        public static final int innerwebview_layout=0x7f0301a1;
        public static final int invoice_filter_single_item=0x7f0301a2;
        public static final int invoice_title_activity=0x7f0301a3;
        public static final int invoice_title_item=0x7f0301a4;
        public static final int ious_choose_activity=0x7f0301a5;
        public static final int ious_choose_item=0x7f0301a6;
        public static final int ious_order_detail_layout=0x7f0301a7;
        public static final int item_grid_photo_internal=0x7f0301a8;
        public static final int item_grid_photo_user=0x7f0301a9;
        public static final int item_image_count_1=0x7f0301aa;
        public static final int item_image_count_2=0x7f0301ab;
        public static final int item_image_count_3=0x7f0301ac;
        public static final int item_image_count_4=0x7f0301ad;
        public static final int item_image_count_5=0x7f0301ae;
        public static final int item_image_count_6=0x7f0301af;
        public static final int item_image_count_7=0x7f0301b0;
        public static final int item_image_count_8=0x7f0301b1;
        public static final int item_image_count_9=0x7f0301b2;
        public static final int item_like_avatar=0x7f0301b3;
        public static final int item_nonlogin_project=0x7f0301b4;
        public static final int item_online_custom_title=0x7f0301b5;
        public static final int item_payment_platform=0x7f0301b6;
        public static final int item_scanner_history=0x7f0301b7;
        public static final int iv_dialog=0x7f0301b8;
        public static final int layer_photo_guide=0x7f0301b9;
        public static final int layer_poi_guide=0x7f0301ba;
        public static final int layout_dim_pop=0x7f0301bb;
        public static final int layout_err=0x7f0301bc;
        public static final int layout_loading=0x7f0301bd;
        public static final int layout_noresult_condition=0x7f0301be;
        public static final int list_city_item=0x7f0301bf;
        public static final int list_header_image=0x7f0301c0;
        public static final int list_item=0x7f0301c1;
        public static final int list_item_actionbar_popupwindow=0x7f0301c2;
        public static final int list_item_actionbar_tc_popupwindow=0x7f0301c3;
        public static final int list_item_order_combination=0x7f0301c4;
        public static final int list_item_order_refund=0x7f0301c5;
        public static final int list_item_order_refund_bottom=0x7f0301c6;
        public static final int list_item_order_refund_detail=0x7f0301c7;
        public static final int list_item_order_refund_detail_progress=0x7f0301c8;
        public static final int list_item_order_refund_status=0x7f0301c9;
        public static final int list_item_share_platform=0x7f0301ca;
        public static final int listitem_map_route_adapter=0x7f0301cb;
        public static final int ll_agrnopay_dialog=0x7f0301cc;
        public static final int ll_identify_item=0x7f0301cd;
        public static final int ll_identify_list=0x7f0301ce;
        public static final int ll_line=0x7f0301cf;
        public static final int ll_pay_date_select2=0x7f0301d0;
        public static final int ll_pay_dialog=0x7f0301d1;
        public static final int ll_pay_dialog_common=0x7f0301d2;
        public static final int ll_pay_dialog_message=0x7f0301d3;
        public static final int ll_pay_fail=0x7f0301d4;
        public static final int ll_pay_main=0x7f0301d5;
        public static final int ll_pay_sms=0x7f0301d6;
        public static final int ll_pay_webview=0x7f0301d7;
        public static final int ll_title=0x7f0301d8;
        public static final int load_noresult=0x7f0301d9;
        public static final int load_nowifi=0x7f0301da;
        public static final int loading=0x7f0301db;
        public static final int loading_footer_layout=0x7f0301dc;
        public static final int log_popup_window_layout=0x7f0301dd;
        public static final int main_action_bar=0x7f0301de;
        public static final int member_feedback=0x7f0301df;
        public static final int member_feedback_type_layout=0x7f0301e0;
        public static final int member_item_feedback_type=0x7f0301e1;
        public static final int member_more_setting=0x7f0301e2;
        public static final int member_my_feedback_item=0x7f0301e3;
        public static final int member_my_feedback_layout=0x7f0301e4;
        public static final int month=0x7f0301e5;
        public static final int my_collection_list_layout=0x7f0301e6;
        public static final int my_collection_list_title_layout=0x7f0301e7;
        public static final int my_discovery_layout=0x7f0301e8;
        public static final int my_image_home=0x7f0301e9;
        public static final int my_tracks_item=0x7f0301ea;
        public static final int nationality_list_item=0x7f0301eb;
        public static final int nationality_select_activity=0x7f0301ec;
        public static final int no_available_network_layout=0x7f0301ed;
        public static final int number_picker_layout=0x7f0301ee;
        public static final int order_comb_bar_down_list_item=0x7f0301ef;
        public static final int order_comb_tab_layout=0x7f0301f0;
        public static final int order_list_tracking_view=0x7f0301f1;
        public static final int order_submit_bottom_layout=0x7f0301f2;
        public static final int order_submit_button_bottom_layout=0x7f0301f3;
        public static final int ordercomb_pop_grid=0x7f0301f4;
        public static final int ordrer_comb_refund_detail_bottom=0x7f0301f5;
        public static final int ordrer_comb_refund_detail_head_layout=0x7f0301f6;
        public static final int ordrer_comb_refund_detail_layout=0x7f0301f7;
        public static final int ordrer_comb_refund_detail_window_layout=0x7f0301f8;
        public static final int page_choose_creditcard_calender=0x7f0301f9;
        public static final int page_hotel_info_show=0x7f0301fa;
        public static final int page_hotel_info_show_single_btn=0x7f0301fb;
        public static final int page_look_route=0x7f0301fc;
        public static final int page_map_main=0x7f0301fd;
        public static final int pay_failure_activity=0x7f0301fe;
        public static final int pay_result_help=0x7f0301ff;
        public static final int pay_success_button_view=0x7f030200;
        public static final int pay_success_header=0x7f030201;
        public static final int pay_success_view=0x7f030202;
        public static final int pay_webview=0x7f030203;
        public static final int payment_bai_tiao_info=0x7f030204;
        public static final int payment_bai_tiao_info_item=0x7f030205;
        public static final int payment_bai_tiao_tip_view=0x7f030206;
        public static final int payment_bank_card_add_no=0x7f030207;
        public static final int payment_bank_card_detail=0x7f030208;
        public static final int payment_bank_card_list=0x7f030209;
        public static final int payment_bank_card_list_item=0x7f03020a;
        public static final int payment_bank_card_support_list=0x7f03020b;
        public static final int payment_bank_card_support_list_item=0x7f03020c;
        public static final int payment_bank_card_verify=0x7f03020d;
        public static final int payment_bank_card_write_info=0x7f03020e;
        public static final int payment_bank_comm_credit_card_activity=0x7f03020f;
        public static final int payment_bank_comm_credit_card_verify_activity=0x7f030210;
        public static final int payment_creditcard=0x7f030211;
        public static final int payment_help_dialog=0x7f030212;
        public static final int payment_prompt_dialog=0x7f030213;
        public static final int payment_tong_tong_bao_dialog=0x7f030214;
        public static final int payment_tong_tong_bao_password_divider=0x7f030215;
        public static final int payment_tong_tong_bao_password_item=0x7f030216;
        public static final int payment_tong_tong_bao_password_view=0x7f030217;
        public static final int payment_tong_tong_bao_verify_dialog=0x7f030218;
        public static final int payment_wap_pay=0x7f030219;
        public static final int personal_comment_date_item=0x7f03021a;
        public static final int personal_comment_item=0x7f03021b;
        public static final int photo_choice=0x7f03021c;
        public static final int photo_choice_item=0x7f03021d;
        public static final int photo_create=0x7f03021e;
        public static final int photo_create_item=0x7f03021f;
        public static final int photo_create_poi_item=0x7f030220;
        public static final int photo_edit_text=0x7f030221;
        public static final int photo_fragment_album=0x7f030222;
        public static final int photo_fragment_camera=0x7f030223;
        public static final int photo_image_upload_detail=0x7f030224;
        public static final int photo_imagedir_listview_item=0x7f030225;
        public static final int photo_index_address=0x7f030226;
        public static final int photo_poi_create=0x7f030227;
        public static final int photo_poi_create_item=0x7f030228;
        public static final int photo_poi_history_item=0x7f030229;
        public static final int photo_poi_list_footer_one_search=0x7f03022a;
        public static final int photo_poi_list_header_one_search=0x7f03022b;
        public static final int photo_poi_search=0x7f03022c;
        public static final int photo_search=0x7f03022d;
        public static final int photo_upload_image_layout=0x7f03022e;
        public static final int photo_upload_image_preview=0x7f03022f;
        public static final int photo_video_clip=0x7f030230;
        public static final int photo_video_clip_image=0x7f030231;
        public static final int photo_vidio=0x7f030232;
        public static final int photo_vidio_choice_item=0x7f030233;
        public static final int popuwindow_paste=0x7f030234;
        public static final int progress_bar=0x7f030235;
        public static final int progress_layout=0x7f030236;
        public static final int pull_down_scroll_view_item=0x7f030237;
        public static final int pull_to_refresh_header=0x7f030238;
        public static final int recharge_view=0x7f030239;
        public static final int recommend_cross_item_car=0x7f03023a;
        public static final int recommend_cross_item_common=0x7f03023b;
        public static final int recommend_cross_item_flight=0x7f03023c;
        public static final int recommend_cross_item_image=0x7f03023d;
        public static final int recommend_cross_item_movie=0x7f03023e;
        public static final int recommend_guess_ur_favor_layout=0x7f03023f;
        public static final int recommend_guess_ur_favor_page_item=0x7f030240;
        public static final int recommend_item_similar_recommend=0x7f030241;
        public static final int recommend_list_item_guess_ur_favor=0x7f030242;
        public static final int recommend_similar_layout=0x7f030243;
        public static final int red_envelope_activity=0x7f030244;
        public static final int red_envelope_info=0x7f030245;
        public static final int red_envelope_list_item=0x7f030246;
        public static final int red_package_filter_list_item=0x7f030247;
        public static final int red_package_item_view=0x7f030248;
        public static final int redpackage_cell=0x7f030249;
        public static final int redpackage_choose_enevlope_activity=0x7f03024a;
        public static final int redpackage_chose_enevlope_header=0x7f03024b;
        public static final int redpackage_chose_enevlope_item=0x7f03024c;
        public static final int redpackage_receive_pac_layout=0x7f03024d;
        public static final int redpackage_share_dialog=0x7f03024e;
        public static final int redpackage_share_reward_list_item=0x7f03024f;
        public static final int redpackage_take_result_dialog=0x7f030250;
        public static final int redpackage_take_result_list_item=0x7f030251;
        public static final int redpackage_verify_dialog_layout=0x7f030252;
        public static final int scenery_order_tracking=0x7f030253;
        public static final int scenery_order_tracking_item=0x7f030254;
        public static final int select_image_layout=0x7f030255;
        public static final int set_password_view=0x7f030256;
        public static final int simple_list_item_check=0x7f030257;
        public static final int tab_item_view=0x7f030258;
        public static final int tab_view_btn=0x7f030259;
        public static final int tab_view_layout=0x7f03025a;
        public static final int third_base_fragment=0x7f03025b;
        public static final int track_layout=0x7f03025c;
        public static final int traffic_datetime_dialog=0x7f03025d;
        public static final int travel_card_payment=0x7f03025e;
        public static final int travel_card_recharge=0x7f03025f;
        public static final int travel_card_recharge_success=0x7f030260;
        public static final int travel_card_write_order=0x7f030261;
        public static final int travel_consultant_comment=0x7f030262;
        public static final int traveler_editor_activity=0x7f030263;
        public static final int traveler_identification_editor=0x7f030264;
        public static final int traveler_info_window=0x7f030265;
        public static final int traveler_label_selectable_editor=0x7f030266;
        public static final int traveler_list_activity=0x7f030267;
        public static final int traveler_list_header=0x7f030268;
        public static final int traveler_list_item=0x7f030269;
        public static final int traveler_list_tips=0x7f03026a;
        public static final int traveler_name_mobile_editor=0x7f03026b;
        public static final int traveler_radio_group_editor=0x7f03026c;
        public static final int traveler_select_editor=0x7f03026d;
        public static final int traveler_selectable_single_info=0x7f03026e;
        public static final int traveler_simple_editor=0x7f03026f;
        public static final int traveler_single_info=0x7f030270;
        public static final int trip_adviser_activity=0x7f030271;
		public static final int trip_adviser_foot_view = 0x7f030272;
		// aapt resource value: 0x7f030272

		public static final int trip_adviser_fragment = 0x7f030273;
		// aapt resource value: 0x7f030273

		public static final int trip_adviser_head_view = 0x7f030274;
		// aapt resource value: 0x7f030274

		public static final int trip_adviser_normal_item = 0x7f030275;
		// aapt resource value: 0x7f030275

		public static final int trip_adviser_score_view = 0x7f030276;
		// aapt resource value: 0x7f030276

		public static final int unexpand_comment_parent_layout = 0x7f030277;
		// aapt resource value: 0x7f030277

		public static final int unexpand_filter_parent_layout = 0x7f030278;
		// aapt resource value: 0x7f030278

		public static final int unit_countdown_declare_text = 0x7f030279;
		// aapt resource value: 0x7f030279

		public static final int unit_dial_dialog = 0x7f03027a;
		// aapt resource value: 0x7f03027a

		public static final int unit_dial_dialog_item = 0x7f03027b;
		// aapt resource value: 0x7f03027b

		public static final int unit_emergency_layout = 0x7f03027c;
		// aapt resource value: 0x7f03027c

		public static final int unit_number_picker = 0x7f03027d;
		// aapt resource value: 0x7f03027d

		public static final int unit_online_custom_dialog_item = 0x7f03027e;
		// aapt resource value: 0x7f03027e

		public static final int uploading_image_dialog_view = 0x7f03027f;
		// aapt resource value: 0x7f03027f

		public static final int user_collection = 0x7f030280;
		// aapt resource value: 0x7f030280

		public static final int user_collection_list_layout = 0x7f030281;
		// aapt resource value: 0x7f030281

		public static final int user_collection_no_result_layout = 0x7f030282;
		// aapt resource value: 0x7f030282

		public static final int user_header = 0x7f030283;
		// aapt resource value: 0x7f030283

		public static final int user_login = 0x7f030284;
		// aapt resource value: 0x7f030284

		public static final int user_login_dynamic = 0x7f030285;
		// aapt resource value: 0x7f030285

		public static final int user_login_static = 0x7f030286;
		// aapt resource value: 0x7f030286

		public static final int user_profile = 0x7f030287;
		// aapt resource value: 0x7f030287

		public static final int user_set = 0x7f030288;
		// aapt resource value: 0x7f030288

		public static final int user_social_bind = 0x7f030289;
		// aapt resource value: 0x7f030289

		public static final int uvv_on_error_layout = 0x7f03028a;
		// aapt resource value: 0x7f03028a

		public static final int uvv_on_loading_layout = 0x7f03028b;
		// aapt resource value: 0x7f03028b

		public static final int uvv_player_controller = 0x7f03028c;
		// aapt resource value: 0x7f03028c

		public static final int video_control = 0x7f03028d;
		// aapt resource value: 0x7f03028d

		public static final int vidio = 0x7f03028e;
		// aapt resource value: 0x7f03028e

		public static final int vidio2 = 0x7f03028f;
		// aapt resource value: 0x7f03028f

		public static final int vw_footer = 0x7f030290;
		// aapt resource value: 0x7f030290

		public static final int vw_header = 0x7f030291;
		// aapt resource value: 0x7f030291

		public static final int webapp_activity_calendar_picker = 0x7f030292;
		// aapt resource value: 0x7f030292

		public static final int webapp_activity_map = 0x7f030293;
		// aapt resource value: 0x7f030293

		public static final int webapp_activity_nonlogin_order_list = 0x7f030294;
		// aapt resource value: 0x7f030294

		public static final int webapp_activity_payment_commoncard = 0x7f030295;
		// aapt resource value: 0x7f030295

		public static final int webapp_activity_payment_creditcard = 0x7f030296;
		// aapt resource value: 0x7f030296

		public static final int webapp_activity_payment_platform = 0x7f030297;
		// aapt resource value: 0x7f030297

		public static final int webapp_comment_headerview_layout = 0x7f030298;
		// aapt resource value: 0x7f030298

		public static final int webapp_include_actionbar_default = 0x7f030299;
		// aapt resource value: 0x7f030299

		public static final int webapp_include_actionbar_with_edittext = 0x7f03029a;
		// aapt resource value: 0x7f03029a

		public static final int webapp_include_comment_headerview = 0x7f03029b;
		// aapt resource value: 0x7f03029b

		public static final int webapp_include_home_subtab = 0x7f03029c;
		// aapt resource value: 0x7f03029c

		public static final int webapp_include_map_summary = 0x7f03029d;
		// aapt resource value: 0x7f03029d

		public static final int webapp_include_webview = 0x7f03029e;
		// aapt resource value: 0x7f03029e

		public static final int webapp_include_webview_bottom = 0x7f03029f;
		// aapt resource value: 0x7f03029f

		public static final int webapp_item_nonlogin_order = 0x7f0302a0;
		// aapt resource value: 0x7f0302a0

		public static final int webapp_item_platform_displayfield = 0x7f0302a1;
		// aapt resource value: 0x7f0302a1

		public static final int webapp_item_upload_image_summary = 0x7f0302a2;
		// aapt resource value: 0x7f0302a2

		public static final int webview_bottom_layout = 0x7f0302a3;
		// aapt resource value: 0x7f0302a3

		public static final int week = 0x7f0302a4;
		// aapt resource value: 0x7f0302a4

		public static final int weiyouji_comment_item = 0x7f0302a5;
		// aapt resource value: 0x7f0302a5

		public static final int weiyouji_detail = 0x7f0302a6;
		// aapt resource value: 0x7f0302a6

		public static final int weiyouji_detail_footer = 0x7f0302a7;
		// aapt resource value: 0x7f0302a7

		public static final int weiyouji_detail_header = 0x7f0302a8;
		// aapt resource value: 0x7f0302a8

		public static final int weiyouji_division = 0x7f0302a9;
		// aapt resource value: 0x7f0302a9

		public static final int weiyouji_fall_header = 0x7f0302aa;
		// aapt resource value: 0x7f0302aa

		public static final int weiyouji_fall_list_item = 0x7f0302ab;
		// aapt resource value: 0x7f0302ab

		public static final int weiyouji_home_topic = 0x7f0302ac;
		// aapt resource value: 0x7f0302ac

		public static final int weiyouji_home_topic_header = 0x7f0302ad;
		// aapt resource value: 0x7f0302ad

		public static final int weiyouji_list = 0x7f0302ae;
		// aapt resource value: 0x7f0302ae

		public static final int weiyouji_list_item = 0x7f0302af;
		// aapt resource value: 0x7f0302af

		public static final int weiyouji_mine_list_item = 0x7f0302b0;
		// aapt resource value: 0x7f0302b0

		public static final int weiyouji_pohot_detail = 0x7f0302b1;
		// aapt resource value: 0x7f0302b1

		public static final int weiyouji_pohot_detail_head_view = 0x7f0302b2;
		// aapt resource value: 0x7f0302b2

		public static final int weiyouji_topic_item = 0x7f0302b3;
		// aapt resource value: 0x7f0302b3

		public static final int wheel_cascade_layout = 0x7f0302b4;
		// aapt resource value: 0x7f0302b4

		public static final int zxing_main = 0x7f0302b5;
		// aapt resource value: 0x7f0302b5

		public static final int zxing_result_main = 0x7f0302b6;
		// aapt resource value: 0x7f0302b6

    }
    public static final class integer {
		public static final int aliwx_max_chat_inputtext_lines = 0x7f0d0000;
		// aapt resource value: 0x7f0d0000

		public static final int aliwx_max_chatting_word_length = 0x7f0d0001;
		// aapt resource value: 0x7f0d0001

		public static final int aliwx_max_gif_in_wifi_size = 0x7f0d0002;
		// aapt resource value: 0x7f0d0002

		public static final int aliwx_max_gif_not_wifi_size = 0x7f0d0003;
		// aapt resource value: 0x7f0d0003

		public static final int aliwx_once_read_msg_size = 0x7f0d0004;
		// aapt resource value: 0x7f0d0004

		public static final int aliwx_visible = 0x7f0d0005;
		// aapt resource value: 0x7f0d0005

		public static final int default_circle_indicator_orientation = 0x7f0d0006;
		// aapt resource value: 0x7f0d0006

    }
    public static final class id {
		public static final int FILL = 0x7f0c004c;
		// aapt resource value: 0x7f0c004c

		public static final int Lin = 0x7f0c060c;
		// aapt resource value: 0x7f0c060c

		public static final int PullToRefreshExpandableListViewID = 0x7f0c0000;
		// aapt resource value: 0x7f0c0000

		public static final int PullToRefreshListViewID = 0x7f0c0001;
		// aapt resource value: 0x7f0c0001

		public static final int STROKE = 0x7f0c004d;
		// aapt resource value: 0x7f0c004d

		public static final int ab_id = 0x7f0c0506;
		// aapt resource value: 0x7f0c0506

		public static final int ab_ret = 0x7f0c0507;
		// aapt resource value: 0x7f0c0507

		public static final int ab_traveler_editor = 0x7f0c08a6;
		// aapt resource value: 0x7f0c08a6

		public static final int ab_traveler_list = 0x7f0c08ae;
		// aapt resource value: 0x7f0c08ae

		public static final int account_address = 0x7f0c00b9;
		// aapt resource value: 0x7f0c00b9

		public static final int account_alter_email_input = 0x7f0c007a;
		// aapt resource value: 0x7f0c007a

		public static final int account_alter_info_input = 0x7f0c011b;
		// aapt resource value: 0x7f0c011b

		public static final int account_alter_info_size = 0x7f0c011c;
		// aapt resource value: 0x7f0c011c

		public static final int account_alter_nickname_input = 0x7f0c007b;
		// aapt resource value: 0x7f0c007b

		public static final int account_alter_password_commit = 0x7f0c007f;
		// aapt resource value: 0x7f0c007f

		public static final int account_alter_password_input_new = 0x7f0c007d;
		// aapt resource value: 0x7f0c007d

		public static final int account_alter_password_input_ok = 0x7f0c007e;
		// aapt resource value: 0x7f0c007e

		public static final int account_alter_password_input_old = 0x7f0c007c;
		// aapt resource value: 0x7f0c007c

		public static final int account_alter_remark_input = 0x7f0c011a;
		// aapt resource value: 0x7f0c011a

		public static final int account_alter_truename_input = 0x7f0c0080;
		// aapt resource value: 0x7f0c0080

		public static final int account_birthday = 0x7f0c00b3;
		// aapt resource value: 0x7f0c00b3

		public static final int account_email = 0x7f0c00b7;
		// aapt resource value: 0x7f0c00b7

		public static final int account_info = 0x7f0c0127;
		// aapt resource value: 0x7f0c0127

		public static final int account_nickname = 0x7f0c00aa;
		// aapt resource value: 0x7f0c00aa

		public static final int account_phone = 0x7f0c00ae;
		// aapt resource value: 0x7f0c00ae

		public static final int account_remark = 0x7f0c0126;
		// aapt resource value: 0x7f0c0126

		public static final int account_truename = 0x7f0c00ac;
		// aapt resource value: 0x7f0c00ac

		public static final int aciontionbar = 0x7f0c011d;
		// aapt resource value: 0x7f0c011d

		public static final int action_bar = 0x7f0c0405;
		// aapt resource value: 0x7f0c0405

		public static final int action_icon = 0x7f0c00e7;
		// aapt resource value: 0x7f0c00e7

		public static final int actionbar_back = 0x7f0c0167;
		// aapt resource value: 0x7f0c0167

		public static final int actionbar_history = 0x7f0c015d;
		// aapt resource value: 0x7f0c015d

		public static final int actionbar_icon = 0x7f0c06ec;
		// aapt resource value: 0x7f0c06ec

		public static final int actionbar_title = 0x7f0c06ed;
		// aapt resource value: 0x7f0c06ed

		public static final int actionbar_title_icon = 0x7f0c06ee;
		// aapt resource value: 0x7f0c06ee

		public static final int activity_home = 0x7f0c05f7;
		// aapt resource value: 0x7f0c05f7

		public static final int activity_weiyouji_detail = 0x7f0c0920;
		// aapt resource value: 0x7f0c0920

		public static final int activity_weiyouji_topic = 0x7f0c0935;
		// aapt resource value: 0x7f0c0935

		public static final int ad_image = 0x7f0c05c0;
		// aapt resource value: 0x7f0c05c0

		public static final int adapter_localimage_item_image = 0x7f0c0173;
		// aapt resource value: 0x7f0c0173

		public static final int add = 0x7f0c05b2;
		// aapt resource value: 0x7f0c05b2

		public static final int add_card = 0x7f0c0762;
		// aapt resource value: 0x7f0c0762

		public static final int address = 0x7f0c017f;
		// aapt resource value: 0x7f0c017f

		public static final int afterDescendants = 0x7f0c0075;
		// aapt resource value: 0x7f0c0075

		public static final int agree = 0x7f0c077c;
		// aapt resource value: 0x7f0c077c

		public static final int album_iv = 0x7f0c02d8;
		// aapt resource value: 0x7f0c02d8

		public static final int album_list = 0x7f0c02d6;
		// aapt resource value: 0x7f0c02d6

		public static final int album_name = 0x7f0c02d9;
		// aapt resource value: 0x7f0c02d9

		public static final int album_num = 0x7f0c02da;
		// aapt resource value: 0x7f0c02da

		public static final int album_pic = 0x7f0c02d7;
		// aapt resource value: 0x7f0c02d7

		public static final int alertTitle = 0x7f0c01a9;
		// aapt resource value: 0x7f0c01a9

		public static final int alignBounds = 0x7f0c0037;
		// aapt resource value: 0x7f0c0037

		public static final int alignMargins = 0x7f0c0038;
		// aapt resource value: 0x7f0c0038

		public static final int aliwx_at_content = 0x7f0c026f;
		// aapt resource value: 0x7f0c026f

		public static final int aliwx_at_image = 0x7f0c0270;
		// aapt resource value: 0x7f0c0270

		public static final int aliwx_at_msg_unread = 0x7f0c0271;
		// aapt resource value: 0x7f0c0271

		public static final int aliwx_cancel_search = 0x7f0c02f4;
		// aapt resource value: 0x7f0c02f4

		public static final int aliwx_download_fail = 0x7f0c01a2;
		// aapt resource value: 0x7f0c01a2

		public static final int aliwx_dummy_list_top = 0x7f0c0287;
		// aapt resource value: 0x7f0c0287

		public static final int aliwx_empty_image = 0x7f0c0282;
		// aapt resource value: 0x7f0c0282

		public static final int aliwx_empty_text = 0x7f0c0283;
		// aapt resource value: 0x7f0c0283

		public static final int aliwx_fb_edit_tv = 0x7f0c0279;
		// aapt resource value: 0x7f0c0279

		public static final int aliwx_fragment_contacts = 0x7f0c0280;
		// aapt resource value: 0x7f0c0280

		public static final int aliwx_friends_letter = 0x7f0c0285;
		// aapt resource value: 0x7f0c0285

		public static final int aliwx_friends_overlay = 0x7f0c0286;
		// aapt resource value: 0x7f0c0286

		public static final int aliwx_gallery = 0x7f0c034a;
		// aapt resource value: 0x7f0c034a

		public static final int aliwx_head = 0x7f0c0267;
		// aapt resource value: 0x7f0c0267

		public static final int aliwx_list_dialog_cancel_btn = 0x7f0c02b6;
		// aapt resource value: 0x7f0c02b6

		public static final int aliwx_list_dialog_item = 0x7f0c02b2;
		// aapt resource value: 0x7f0c02b2

		public static final int aliwx_list_dialog_item_check = 0x7f0c02b3;
		// aapt resource value: 0x7f0c02b3

		public static final int aliwx_list_dialog_list = 0x7f0c02b5;
		// aapt resource value: 0x7f0c02b5

		public static final int aliwx_list_dialog_title = 0x7f0c02b4;
		// aapt resource value: 0x7f0c02b4

		public static final int aliwx_list_top = 0x7f0c0265;
		// aapt resource value: 0x7f0c0265

		public static final int aliwx_listview = 0x7f0c0284;
		// aapt resource value: 0x7f0c0284

		public static final int aliwx_noresult_arrow = 0x7f0c02f8;
		// aapt resource value: 0x7f0c02f8

		public static final int aliwx_noresult_layout = 0x7f0c02f6;
		// aapt resource value: 0x7f0c02f6

		public static final int aliwx_noresult_tip = 0x7f0c02f7;
		// aapt resource value: 0x7f0c02f7

		public static final int aliwx_receive_at_msg_content = 0x7f0c01bd;
		// aapt resource value: 0x7f0c01bd

		public static final int aliwx_receive_at_msg_content_layout = 0x7f0c01ba;
		// aapt resource value: 0x7f0c01ba

		public static final int aliwx_receive_at_msg_head = 0x7f0c01b8;
		// aapt resource value: 0x7f0c01b8

		public static final int aliwx_receive_at_msg_head_layout = 0x7f0c01b7;
		// aapt resource value: 0x7f0c01b7

		public static final int aliwx_receive_at_msg_item_divider = 0x7f0c01be;
		// aapt resource value: 0x7f0c01be

		public static final int aliwx_receive_at_msg_item_layout = 0x7f0c01b6;
		// aapt resource value: 0x7f0c01b6

		public static final int aliwx_receive_at_msg_name = 0x7f0c01bc;
		// aapt resource value: 0x7f0c01bc

		public static final int aliwx_receive_at_msg_time = 0x7f0c01bb;
		// aapt resource value: 0x7f0c01bb

		public static final int aliwx_receive_at_msg_unread_notify = 0x7f0c01b9;
		// aapt resource value: 0x7f0c01b9

		public static final int aliwx_scrollView = 0x7f0c0349;
		// aapt resource value: 0x7f0c0349

		public static final int aliwx_search_btn = 0x7f0c02f3;
		// aapt resource value: 0x7f0c02f3

		public static final int aliwx_search_contacts_layout = 0x7f0c0288;
		// aapt resource value: 0x7f0c0288

		public static final int aliwx_search_contacts_listview = 0x7f0c0289;
		// aapt resource value: 0x7f0c0289

		public static final int aliwx_search_head_layout = 0x7f0c02f2;
		// aapt resource value: 0x7f0c02f2

		public static final int aliwx_search_iv = 0x7f0c0264;
		// aapt resource value: 0x7f0c0264

		public static final int aliwx_search_key = 0x7f0c02f5;
		// aapt resource value: 0x7f0c02f5

		public static final int aliwx_search_layout = 0x7f0c0263;
		// aapt resource value: 0x7f0c0263

		public static final int aliwx_select_box = 0x7f0c0266;
		// aapt resource value: 0x7f0c0266

		public static final int aliwx_select_multi_image_textview = 0x7f0c02c9;
		// aapt resource value: 0x7f0c02c9

		public static final int aliwx_select_name = 0x7f0c0268;
		// aapt resource value: 0x7f0c0268

		public static final int aliwx_send_at_message_arrow = 0x7f0c01c0;
		// aapt resource value: 0x7f0c01c0

		public static final int aliwx_send_at_message_content = 0x7f0c01c3;
		// aapt resource value: 0x7f0c01c3

		public static final int aliwx_send_at_message_content_layout = 0x7f0c01c1;
		// aapt resource value: 0x7f0c01c1

		public static final int aliwx_send_at_message_detail_container = 0x7f0c0199;
		// aapt resource value: 0x7f0c0199

		public static final int aliwx_send_at_message_item_title = 0x7f0c01bf;
		// aapt resource value: 0x7f0c01bf

		public static final int aliwx_send_at_message_read_unread = 0x7f0c01c4;
		// aapt resource value: 0x7f0c01c4

		public static final int aliwx_send_at_message_time = 0x7f0c01c5;
		// aapt resource value: 0x7f0c01c5

		public static final int aliwx_send_at_message_unread_notify = 0x7f0c01c2;
		// aapt resource value: 0x7f0c01c2

		public static final int aliwx_switcherLayout = 0x7f0c0344;
		// aapt resource value: 0x7f0c0344

		public static final int aliwx_title = 0x7f0c02b7;
		// aapt resource value: 0x7f0c02b7

		public static final int aliwx_title_button = 0x7f0c026d;
		// aapt resource value: 0x7f0c026d

		public static final int aliwx_title_button_tv = 0x7f0c02c6;
		// aapt resource value: 0x7f0c02c6

		public static final int aliwx_title_ls_button = 0x7f0c02d5;
		// aapt resource value: 0x7f0c02d5

		public static final int aliwx_title_unread = 0x7f0c026e;
		// aapt resource value: 0x7f0c026e

		public static final int all = 0x7f0c0072;
		// aapt resource value: 0x7f0c0072

		public static final int always = 0x7f0c005f;
		// aapt resource value: 0x7f0c005f

		public static final int alwaysScroll = 0x7f0c002c;
		// aapt resource value: 0x7f0c002c

		public static final int animation = 0x7f0c0073;
		// aapt resource value: 0x7f0c0073

		public static final int animation_iv = 0x7f0c0803;
		// aapt resource value: 0x7f0c0803

		public static final int anyRtl = 0x7f0c0069;
		// aapt resource value: 0x7f0c0069

		public static final int asrLayout = 0x7f0c01e0;
		// aapt resource value: 0x7f0c01e0

		public static final int asr_layout_stub = 0x7f0c01df;
		// aapt resource value: 0x7f0c01df

		public static final int at_all_text = 0x7f0c0348;
		// aapt resource value: 0x7f0c0348

		public static final int at_detail_load_again = 0x7f0c0296;
		// aapt resource value: 0x7f0c0296

		public static final int at_member_count = 0x7f0c0346;
		// aapt resource value: 0x7f0c0346

		public static final int at_msg_list_fragment_container = 0x7f0c0198;
		// aapt resource value: 0x7f0c0198

		public static final int at_msg_listview = 0x7f0c027c;
		// aapt resource value: 0x7f0c027c

		public static final int at_msg_load_label = 0x7f0c027f;
		// aapt resource value: 0x7f0c027f

		public static final int at_msg_notify = 0x7f0c02be;
		// aapt resource value: 0x7f0c02be

		public static final int at_ok_text = 0x7f0c0347;
		// aapt resource value: 0x7f0c0347

		public static final int at_sure_layout = 0x7f0c0345;
		// aapt resource value: 0x7f0c0345

		public static final int audio_center_time = 0x7f0c0308;
		// aapt resource value: 0x7f0c0308

		public static final int audio_left_time = 0x7f0c01c6;
		// aapt resource value: 0x7f0c01c6

		public static final int audio_right_time = 0x7f0c01cb;
		// aapt resource value: 0x7f0c01cb

		public static final int audio_unread = 0x7f0c021d;
		// aapt resource value: 0x7f0c021d

		public static final int auto = 0x7f0c005c;
		// aapt resource value: 0x7f0c005c

		public static final int autoTextView = 0x7f0c0104;
		// aapt resource value: 0x7f0c0104

		public static final int auto_focus = 0x7f0c0002;
		// aapt resource value: 0x7f0c0002

		public static final int back = 0x7f0c008b;
		// aapt resource value: 0x7f0c008b

		public static final int back_ball = 0x7f0c0339;
		// aapt resource value: 0x7f0c0339

		public static final int back_btn = 0x7f0c08e2;
		// aapt resource value: 0x7f0c08e2

		public static final int bank_des = 0x7f0c0678;
		// aapt resource value: 0x7f0c0678

		public static final int bank_icon = 0x7f0c0674;
		// aapt resource value: 0x7f0c0674

		public static final int bank_name = 0x7f0c0676;
		// aapt resource value: 0x7f0c0676

		public static final int bank_name_container = 0x7f0c0675;
		// aapt resource value: 0x7f0c0675

		public static final int bar_select_icon = 0x7f0c02f0;
		// aapt resource value: 0x7f0c02f0

		public static final int bar_select_text = 0x7f0c02f1;
		// aapt resource value: 0x7f0c02f1

		public static final int beforeDescendants = 0x7f0c0076;
		// aapt resource value: 0x7f0c0076

		public static final int bg_icon_hand = 0x7f0c0477;
		// aapt resource value: 0x7f0c0477

		public static final int bg_view = 0x7f0c02e1;
		// aapt resource value: 0x7f0c02e1

		public static final int bind = 0x7f0c08df;
		// aapt resource value: 0x7f0c08df

		public static final int binded_phone_info = 0x7f0c025b;
		// aapt resource value: 0x7f0c025b

		public static final int blade_view = 0x7f0c0768;
		// aapt resource value: 0x7f0c0768

		public static final int blocksDescendants = 0x7f0c0077;
		// aapt resource value: 0x7f0c0077

		public static final int blur_image = 0x7f0c07ce;
		// aapt resource value: 0x7f0c07ce

		public static final int bmapView = 0x7f0c073d;
		// aapt resource value: 0x7f0c073d

		public static final int both = 0x7f0c0047;
		// aapt resource value: 0x7f0c0047

		public static final int bottom = 0x7f0c0039;
		// aapt resource value: 0x7f0c0039

		public static final int bottomToTop = 0x7f0c0028;
		// aapt resource value: 0x7f0c0028

		public static final int bottom_button = 0x7f0c029f;
		// aapt resource value: 0x7f0c029f

		public static final int bottom_container = 0x7f0c0880;
		// aapt resource value: 0x7f0c0880

		public static final int bottom_layout = 0x7f0c012f;
		// aapt resource value: 0x7f0c012f

		public static final int bottom_line = 0x7f0c02db;
		// aapt resource value: 0x7f0c02db

		public static final int bottom_original_image_layout = 0x7f0c02aa;
		// aapt resource value: 0x7f0c02aa

		public static final int bottom_tip = 0x7f0c089d;
		// aapt resource value: 0x7f0c089d

		public static final int btn_active_ious = 0x7f0c04d2;
		// aapt resource value: 0x7f0c04d2

		public static final int btn_cancel = 0x7f0c0860;
		// aapt resource value: 0x7f0c0860

		public static final int btn_close_emergency_notification = 0x7f0c08ce;
		// aapt resource value: 0x7f0c08ce

		public static final int btn_comment_divider = 0x7f0c048b;
		// aapt resource value: 0x7f0c048b

		public static final int btn_comment_home = 0x7f0c048a;
		// aapt resource value: 0x7f0c048a

		public static final int btn_common_order_fill_next = 0x7f0c04f0;
		// aapt resource value: 0x7f0c04f0

		public static final int btn_confirm = 0x7f0c065e;
		// aapt resource value: 0x7f0c065e

		public static final int btn_dialog_left = 0x7f0c00d6;
		// aapt resource value: 0x7f0c00d6

		public static final int btn_dialog_middle = 0x7f0c0739;
		// aapt resource value: 0x7f0c0739

		public static final int btn_dialog_right = 0x7f0c00d7;
		// aapt resource value: 0x7f0c00d7

		public static final int btn_dynamic_login_commit = 0x7f0c009b;
		// aapt resource value: 0x7f0c009b

		public static final int btn_forget_password_phone_submit = 0x7f0c0088;
		// aapt resource value: 0x7f0c0088

		public static final int btn_layout = 0x7f0c0327;
		// aapt resource value: 0x7f0c0327

		public static final int btn_left = 0x7f0c0912;
		// aapt resource value: 0x7f0c0912

		public static final int btn_login_out = 0x7f0c00ba;
		// aapt resource value: 0x7f0c00ba

		public static final int btn_login_static_commit = 0x7f0c009f;
		// aapt resource value: 0x7f0c009f

		public static final int btn_member_bind_mobile_commit = 0x7f0c0085;
		// aapt resource value: 0x7f0c0085

		public static final int btn_nomember_book = 0x7f0c00a0;
		// aapt resource value: 0x7f0c00a0

		public static final int btn_ok = 0x7f0c0725;
		// aapt resource value: 0x7f0c0725

		public static final int btn_pay = 0x7f0c0615;
		// aapt resource value: 0x7f0c0615

		public static final int btn_payResult_help = 0x7f0c0747;
		// aapt resource value: 0x7f0c0747

		public static final int btn_payResult_reChoose = 0x7f0c0746;
		// aapt resource value: 0x7f0c0746

		public static final int btn_pay_success_left = 0x7f0c0748;
		// aapt resource value: 0x7f0c0748

		public static final int btn_pay_success_right = 0x7f0c0749;
		// aapt resource value: 0x7f0c0749

		public static final int btn_pic_advice = 0x7f0c048e;
		// aapt resource value: 0x7f0c048e

		public static final int btn_red_package_detail_share = 0x7f0c0835;
		// aapt resource value: 0x7f0c0835

		public static final int btn_red_package_detail_use = 0x7f0c0834;
		// aapt resource value: 0x7f0c0834

		public static final int btn_refresh = 0x7f0c0914;
		// aapt resource value: 0x7f0c0914

		public static final int btn_register_phone_submit = 0x7f0c00bc;
		// aapt resource value: 0x7f0c00bc

		public static final int btn_register_step_three_submit = 0x7f0c00c0;
		// aapt resource value: 0x7f0c00c0

		public static final int btn_register_step_two_code_submit = 0x7f0c00c4;
		// aapt resource value: 0x7f0c00c4

		public static final int btn_reset_password_code_submit = 0x7f0c00c8;
		// aapt resource value: 0x7f0c00c8

		public static final int btn_reset_password_reset_submit = 0x7f0c00cb;
		// aapt resource value: 0x7f0c00cb

		public static final int btn_reset_submit = 0x7f0c048f;
		// aapt resource value: 0x7f0c048f

		public static final int btn_retry = 0x7f0c042a;
		// aapt resource value: 0x7f0c042a

		public static final int btn_right = 0x7f0c0913;
		// aapt resource value: 0x7f0c0913

		public static final int btn_scanner_history_del = 0x7f0c0160;
		// aapt resource value: 0x7f0c0160

		public static final int btn_skip = 0x7f0c06e8;
		// aapt resource value: 0x7f0c06e8

		public static final int btn_stop = 0x7f0c0915;
		// aapt resource value: 0x7f0c0915

		public static final int btn_submit = 0x7f0c0861;
		// aapt resource value: 0x7f0c0861

		public static final int btn_travel_card = 0x7f0c087f;
		// aapt resource value: 0x7f0c087f

		public static final int bubble_layout = 0x7f0c031e;
		// aapt resource value: 0x7f0c031e

		public static final int button = 0x7f0c05f8;
		// aapt resource value: 0x7f0c05f8

		public static final int button1 = 0x7f0c01b2;
		// aapt resource value: 0x7f0c01b2

		public static final int button2 = 0x7f0c01b4;
		// aapt resource value: 0x7f0c01b4

		public static final int button3 = 0x7f0c01b3;
		// aapt resource value: 0x7f0c01b3

		public static final int button4 = 0x7f0c0328;
		// aapt resource value: 0x7f0c0328

		public static final int buttonFlash = 0x7f0c05f0;
		// aapt resource value: 0x7f0c05f0

		public static final int buttonPanel = 0x7f0c01b0;
		// aapt resource value: 0x7f0c01b0

		public static final int button_ChangeCamera = 0x7f0c05f1;
		// aapt resource value: 0x7f0c05f1

		public static final int button_capture = 0x7f0c05f5;
		// aapt resource value: 0x7f0c05f5

		public static final int buttonsLayout = 0x7f0c05f3;
		// aapt resource value: 0x7f0c05f3

		public static final int calendar_grid = 0x7f0c0700;
		// aapt resource value: 0x7f0c0700

		public static final int calendar_view = 0x7f0c038c;
		// aapt resource value: 0x7f0c038c

		public static final int camera_layout = 0x7f0c012c;
		// aapt resource value: 0x7f0c012c

		public static final int camera_preview = 0x7f0c05ed;
		// aapt resource value: 0x7f0c05ed

		public static final int cancel = 0x7f0c07c8;
		// aapt resource value: 0x7f0c07c8

		public static final int cancel_button = 0x7f0c0255;
		// aapt resource value: 0x7f0c0255

		public static final int cancle = 0x7f0c07dc;
		// aapt resource value: 0x7f0c07dc

		public static final int caonima_layout = 0x7f0c0184;
		// aapt resource value: 0x7f0c0184

		public static final int card_info = 0x7f0c0771;
		// aapt resource value: 0x7f0c0771

		public static final int card_no = 0x7f0c067b;
		// aapt resource value: 0x7f0c067b

		public static final int card_no_container = 0x7f0c067a;
		// aapt resource value: 0x7f0c067a

		public static final int card_no_edit_clear = 0x7f0c077e;
		// aapt resource value: 0x7f0c077e

		public static final int card_number = 0x7f0c0767;
		// aapt resource value: 0x7f0c0767

		public static final int card_receive_address = 0x7f0c088c;
		// aapt resource value: 0x7f0c088c

		public static final int card_receive_address_detail = 0x7f0c0889;
		// aapt resource value: 0x7f0c0889

		public static final int card_receive_address_hint = 0x7f0c088d;
		// aapt resource value: 0x7f0c088d

		public static final int card_receive_container = 0x7f0c0888;
		// aapt resource value: 0x7f0c0888

		public static final int card_receive_name = 0x7f0c088a;
		// aapt resource value: 0x7f0c088a

		public static final int card_receive_phone = 0x7f0c088b;
		// aapt resource value: 0x7f0c088b

		public static final int card_type = 0x7f0c0766;
		// aapt resource value: 0x7f0c0766

		public static final int cb_check = 0x7f0c0350;
		// aapt resource value: 0x7f0c0350

		public static final int cb_debug_lbs_switch = 0x7f0c051b;
		// aapt resource value: 0x7f0c051b

		public static final int cb_filter_item = 0x7f0c04b9;
		// aapt resource value: 0x7f0c04b9

		public static final int cb_filter_item1 = 0x7f0c04c4;
		// aapt resource value: 0x7f0c04c4

		public static final int cb_filter_item2 = 0x7f0c04c7;
		// aapt resource value: 0x7f0c04c7

		public static final int cb_filter_item3 = 0x7f0c04ca;
		// aapt resource value: 0x7f0c04ca

		public static final int cb_single_info = 0x7f0c08c3;
		// aapt resource value: 0x7f0c08c3

		public static final int center = 0x7f0c003a;
		// aapt resource value: 0x7f0c003a

		public static final int center_audio = 0x7f0c030c;
		// aapt resource value: 0x7f0c030c

		public static final int center_audio_fail = 0x7f0c030a;
		// aapt resource value: 0x7f0c030a

		public static final int center_audio_layout = 0x7f0c0307;
		// aapt resource value: 0x7f0c0307

		public static final int center_audio_notplaying = 0x7f0c030b;
		// aapt resource value: 0x7f0c030b

		public static final int center_audio_progress = 0x7f0c0309;
		// aapt resource value: 0x7f0c0309

		public static final int center_custom_msg = 0x7f0c021c;
		// aapt resource value: 0x7f0c021c

		public static final int center_custom_msg_unread_count = 0x7f0c021b;
		// aapt resource value: 0x7f0c021b

		public static final int center_horizontal = 0x7f0c003b;
		// aapt resource value: 0x7f0c003b

		public static final int center_mask = 0x7f0c047c;
		// aapt resource value: 0x7f0c047c

		public static final int center_play_btn = 0x7f0c08e3;
		// aapt resource value: 0x7f0c08e3

		public static final int center_process_bar = 0x7f0c07fb;
		// aapt resource value: 0x7f0c07fb

		public static final int center_vertical = 0x7f0c003c;
		// aapt resource value: 0x7f0c003c

		public static final int change_button = 0x7f0c0254;
		// aapt resource value: 0x7f0c0254

		public static final int change_camera = 0x7f0c0132;
		// aapt resource value: 0x7f0c0132

		public static final int chat_back = 0x7f0c0195;
		// aapt resource value: 0x7f0c0195

		public static final int chat_inputtext = 0x7f0c01eb;
		// aapt resource value: 0x7f0c01eb

		public static final int chat_list = 0x7f0c01f4;
		// aapt resource value: 0x7f0c01f4

		public static final int chat_main_layout = 0x7f0c01d6;
		// aapt resource value: 0x7f0c01d6

		public static final int chat_record = 0x7f0c01ec;
		// aapt resource value: 0x7f0c01ec

		public static final int chat_send = 0x7f0c01f1;
		// aapt resource value: 0x7f0c01f1

		public static final int chat_title = 0x7f0c0196;
		// aapt resource value: 0x7f0c0196

		public static final int chat_with_seller = 0x7f0c0003;
		// aapt resource value: 0x7f0c0003

		public static final int chatting_bottom_selfhelp_menu = 0x7f0c01d4;
		// aapt resource value: 0x7f0c01d4

		public static final int chatting_detail_reply_gridview = 0x7f0c020a;
		// aapt resource value: 0x7f0c020a

		public static final int check = 0x7f0c0432;
		// aapt resource value: 0x7f0c0432

		public static final int check_code_and = 0x7f0c0250;
		// aapt resource value: 0x7f0c0250

		public static final int check_code_click = 0x7f0c024e;
		// aapt resource value: 0x7f0c024e

		public static final int check_code_complete = 0x7f0c0252;
		// aapt resource value: 0x7f0c0252

		public static final int check_code_fail = 0x7f0c024d;
		// aapt resource value: 0x7f0c024d

		public static final int check_code_tag1 = 0x7f0c024f;
		// aapt resource value: 0x7f0c024f

		public static final int check_code_tag2 = 0x7f0c0251;
		// aapt resource value: 0x7f0c0251

		public static final int check_code_tip = 0x7f0c024c;
		// aapt resource value: 0x7f0c024c

		public static final int check_image = 0x7f0c0253;
		// aapt resource value: 0x7f0c0253

		public static final int check_rel = 0x7f0c00fd;
		// aapt resource value: 0x7f0c00fd

		public static final int check_scanner_history_all = 0x7f0c015f;
		// aapt resource value: 0x7f0c015f

		public static final int check_scanner_history_op = 0x7f0c067d;
		// aapt resource value: 0x7f0c067d

		public static final int check_version = 0x7f0c00fe;
		// aapt resource value: 0x7f0c00fe

		public static final int child_item_root = 0x7f0c031a;
		// aapt resource value: 0x7f0c031a

		public static final int chk_stop_log = 0x7f0c06eb;
		// aapt resource value: 0x7f0c06eb

		public static final int choose_number_layout = 0x7f0c08cf;
		// aapt resource value: 0x7f0c08cf

		public static final int circle = 0x7f0c0201;
		// aapt resource value: 0x7f0c0201

		public static final int civ_button = 0x7f0c0666;
		// aapt resource value: 0x7f0c0666

		public static final int clamp = 0x7f0c004e;
		// aapt resource value: 0x7f0c004e

		public static final int clear = 0x7f0c07df;
		// aapt resource value: 0x7f0c07df

		public static final int clear_log = 0x7f0c0113;
		// aapt resource value: 0x7f0c0113

		public static final int click_view = 0x7f0c0551;
		// aapt resource value: 0x7f0c0551

		public static final int clip_horizontal = 0x7f0c003d;
		// aapt resource value: 0x7f0c003d

		public static final int clip_vertical = 0x7f0c003e;
		// aapt resource value: 0x7f0c003e

		public static final int close = 0x7f0c064e;
		// aapt resource value: 0x7f0c064e

		public static final int close_tooltip = 0x7f0c0336;
		// aapt resource value: 0x7f0c0336

		public static final int code_receive_tip = 0x7f0c0086;
		// aapt resource value: 0x7f0c0086

		public static final int comment = 0x7f0c0033;
		// aapt resource value: 0x7f0c0033

		public static final int commentCount = 0x7f0c0629;
		// aapt resource value: 0x7f0c0629

		public static final int comment_bar = 0x7f0c0368;
		// aapt resource value: 0x7f0c0368

		public static final int comment_bar_load = 0x7f0c0463;
		// aapt resource value: 0x7f0c0463

		public static final int comment_count = 0x7f0c057e;
		// aapt resource value: 0x7f0c057e

		public static final int comment_get_great_list = 0x7f0c042b;
		// aapt resource value: 0x7f0c042b

		public static final int comment_head_view = 0x7f0c045f;
		// aapt resource value: 0x7f0c045f

		public static final int comment_list = 0x7f0c0950;
		// aapt resource value: 0x7f0c0950

		public static final int comment_list_bottom_layout = 0x7f0c0446;
		// aapt resource value: 0x7f0c0446

		public static final int comment_sub_key = 0x7f0c0440;
		// aapt resource value: 0x7f0c0440

		public static final int common_address_lv = 0x7f0c0179;
		// aapt resource value: 0x7f0c0179

		public static final int common_card_fill_bottom = 0x7f0c04ed;
		// aapt resource value: 0x7f0c04ed

		public static final int common_expression_lv = 0x7f0c0120;
		// aapt resource value: 0x7f0c0120

		public static final int common_order_fill_price = 0x7f0c04ef;
		// aapt resource value: 0x7f0c04ef

		public static final int common_popup_bg_layout = 0x7f0c025c;
		// aapt resource value: 0x7f0c025c

		public static final int completeImageView = 0x7f0c05ea;
		// aapt resource value: 0x7f0c05ea

		public static final int contact_container = 0x7f0c088e;
		// aapt resource value: 0x7f0c088e

		public static final int contact_detail = 0x7f0c088f;
		// aapt resource value: 0x7f0c088f

		public static final int contact_hint = 0x7f0c0893;
		// aapt resource value: 0x7f0c0893

		public static final int contact_name = 0x7f0c0890;
		// aapt resource value: 0x7f0c0890

		public static final int contact_num = 0x7f0c0892;
		// aapt resource value: 0x7f0c0892

		public static final int contact_phone = 0x7f0c0891;
		// aapt resource value: 0x7f0c0891

		public static final int container = 0x7f0c0275;
		// aapt resource value: 0x7f0c0275

		public static final int content = 0x7f0c02bf;
		// aapt resource value: 0x7f0c02bf

		public static final int contentPanel = 0x7f0c01ab;
		// aapt resource value: 0x7f0c01ab

		public static final int content_container = 0x7f0c087e;
		// aapt resource value: 0x7f0c087e

		public static final int content_layout = 0x7f0c0207;
		// aapt resource value: 0x7f0c0207

		public static final int control_layout = 0x7f0c08e4;
		// aapt resource value: 0x7f0c08e4

		public static final int conversation_content = 0x7f0c026b;
		// aapt resource value: 0x7f0c026b

		public static final int conversation_name = 0x7f0c026a;
		// aapt resource value: 0x7f0c026a

		public static final int counselor_label = 0x7f0c0500;
		// aapt resource value: 0x7f0c0500

		public static final int count_down_view = 0x7f0c087c;
		// aapt resource value: 0x7f0c087c

		public static final int coupon_tips = 0x7f0c032b;
		// aapt resource value: 0x7f0c032b

		public static final int cover_view = 0x7f0c0567;
		// aapt resource value: 0x7f0c0567

		public static final int create = 0x7f0c05e3;
		// aapt resource value: 0x7f0c05e3

		public static final int credit_card_bottom = 0x7f0c0902;
		// aapt resource value: 0x7f0c0902

		public static final int credit_info_content = 0x7f0c0772;
		// aapt resource value: 0x7f0c0772

		public static final int creditcard_check = 0x7f0c0900;
		// aapt resource value: 0x7f0c0900

		public static final int creditcard_common = 0x7f0c0901;
		// aapt resource value: 0x7f0c0901

		public static final int creditcard_introduce = 0x7f0c0790;
		// aapt resource value: 0x7f0c0790

		public static final int crop_image = 0x7f0c0640;
		// aapt resource value: 0x7f0c0640

		public static final int crop_matte = 0x7f0c0641;
		// aapt resource value: 0x7f0c0641

		public static final int current_month_textview = 0x7f0c0723;
		// aapt resource value: 0x7f0c0723

		public static final int cursor_left = 0x7f0c05ce;
		// aapt resource value: 0x7f0c05ce

		public static final int cursor_li = 0x7f0c05cd;
		// aapt resource value: 0x7f0c05cd

		public static final int cursor_right = 0x7f0c05cf;
		// aapt resource value: 0x7f0c05cf

		public static final int custom = 0x7f0c01af;
		// aapt resource value: 0x7f0c01af

		public static final int customPanel = 0x7f0c01ae;
		// aapt resource value: 0x7f0c01ae

		public static final int custom_content_layout = 0x7f0c026c;
		// aapt resource value: 0x7f0c026c

		public static final int custom_pb = 0x7f0c0802;
		// aapt resource value: 0x7f0c0802

		public static final int custom_progress_view = 0x7f0c0458;
		// aapt resource value: 0x7f0c0458

		public static final int custom_title_layout = 0x7f0c063d;
		// aapt resource value: 0x7f0c063d

		public static final int custom_view = 0x7f0c01f3;
		// aapt resource value: 0x7f0c01f3

		public static final int cv_bad_comment = 0x7f0c0426;
		// aapt resource value: 0x7f0c0426

		public static final int cv_general_comment = 0x7f0c0425;
		// aapt resource value: 0x7f0c0425

		public static final int cv_good_comment = 0x7f0c0424;
		// aapt resource value: 0x7f0c0424

		public static final int cvv2 = 0x7f0c0773;
		// aapt resource value: 0x7f0c0773

		public static final int cvv2_btn = 0x7f0c0774;
		// aapt resource value: 0x7f0c0774

		public static final int datePicker = 0x7f0c0505;
		// aapt resource value: 0x7f0c0505

		public static final int date_go = 0x7f0c07db;
		// aapt resource value: 0x7f0c07db

		public static final int date_time = 0x7f0c033d;
		// aapt resource value: 0x7f0c033d

		public static final int day_time = 0x7f0c05a6;
		// aapt resource value: 0x7f0c05a6

		public static final int deal = 0x7f0c077b;
		// aapt resource value: 0x7f0c077b

		public static final int debug_account_list = 0x7f0c050a;
		// aapt resource value: 0x7f0c050a

		public static final int debug_account_list_empty = 0x7f0c050b;
		// aapt resource value: 0x7f0c050b

		public static final int debug_account_password_input = 0x7f0c0509;
		// aapt resource value: 0x7f0c0509

		public static final int debug_account_username_input = 0x7f0c0508;
		// aapt resource value: 0x7f0c0508

		public static final int debug_panel_item_1 = 0x7f0c0511;
		// aapt resource value: 0x7f0c0511

		public static final int debug_panel_item_2 = 0x7f0c0512;
		// aapt resource value: 0x7f0c0512

		public static final int debug_panel_item_3 = 0x7f0c0513;
		// aapt resource value: 0x7f0c0513

		public static final int debug_panel_item_4 = 0x7f0c0514;
		// aapt resource value: 0x7f0c0514

		public static final int debug_panel_item_5 = 0x7f0c0515;
		// aapt resource value: 0x7f0c0515

		public static final int debug_panel_item_6 = 0x7f0c0516;
		// aapt resource value: 0x7f0c0516

		public static final int debug_panel_item_7 = 0x7f0c0517;
		// aapt resource value: 0x7f0c0517

		public static final int debug_panel_item_8 = 0x7f0c0518;
		// aapt resource value: 0x7f0c0518

		public static final int debug_panel_item_9 = 0x7f0c0519;
		// aapt resource value: 0x7f0c0519

		public static final int decode = 0x7f0c0004;
		// aapt resource value: 0x7f0c0004

		public static final int decode_failed = 0x7f0c0005;
		// aapt resource value: 0x7f0c0005

		public static final int decode_failed_xiangce = 0x7f0c0006;
		// aapt resource value: 0x7f0c0006

		public static final int decode_succeeded = 0x7f0c0007;
		// aapt resource value: 0x7f0c0007

		public static final int defaultPosition = 0x7f0c0062;
		// aapt resource value: 0x7f0c0062

		public static final int default_image = 0x7f0c07c4;
		// aapt resource value: 0x7f0c07c4

		public static final int default_title = 0x7f0c0194;
		// aapt resource value: 0x7f0c0194

		public static final int delete = 0x7f0c0761;
		// aapt resource value: 0x7f0c0761

		public static final int deleteButton = 0x7f0c0305;
		// aapt resource value: 0x7f0c0305

		public static final int leftSpacer=0x7f0c01b1;
		public static final int leftToRight=0x7f0c0029;
		public static final int left_audio=0x7f0c01ca;
		public static final int left_audio_layout=0x7f0c0213;
		public static final int left_audio_notplaying=0x7f0c01c9;
		public static final int left_bg=0x7f0c07ed;
		public static final int left_button=0x7f0c0259;
		public static final int left_content_layout=0x7f0c0014;
		public static final int left_custom_msg=0x7f0c0218;
		public static final int left_drag=0x7f0c07ee;
		public static final int left_from=0x7f0c0206;
		public static final int left_gif=0x7f0c020f;
		public static final int left_gif_stub=0x7f0c0210;
		public static final int left_head=0x7f0c0208;
		public static final int left_iv_play_button=0x7f0c0217;
		public static final int left_iv_play_button_stub=0x7f0c0216;
		public static final int left_iv_size_layout=0x7f0c0212;
		public static final int left_iv_size_layout_stub=0x7f0c0211;
		public static final int left_name=0x7f0c020d;
		public static final int left_text=0x7f0c020e;
		public static final int left_video_download_progress_stub=0x7f0c0215;
		public static final int lel_travel_list=0x7f0c08b2;
		public static final int li=0x7f0c05c6;
		public static final int li_ad=0x7f0c062c;
		public static final int li_list=0x7f0c062d;
		public static final int li_wei=0x7f0c094b;
		public static final int li_youji=0x7f0c061e;
		public static final int like=0x7f0c0590;
		public static final int like_anim_img=0x7f0c0580;
		public static final int like_count=0x7f0c0581;
		public static final int like_img=0x7f0c0591;
		public static final int line=0x7f0c00fc;
		public static final int line1=0x7f0c00eb;
		public static final int line_bottom=0x7f0c0592;
		public static final int line_check=0x7f0c0100;
		public static final int line_poi=0x7f0c07bf;
		public static final int line_set=0x7f0c08de;
		public static final int line_top=0x7f0c058b;
		public static final int linear=0x7f0c07ec;
		public static final int list=0x7f0c0658;
		public static final int listView=0x7f0c07cf;
		public static final int list_container=0x7f0c0757;
		public static final int list_header_title=0x7f0c0686;
		public static final int list_history=0x7f0c07dd;
		public static final int list_item_iv=0x7f0c0685;
		public static final int list_item_title=0x7f0c0687;
		public static final int list_item_tv=0x7f0c0684;
		public static final int list_scanner_history=0x7f0c0161;
		public static final int list_search=0x7f0c07e2;
		public static final int list_search_item=0x7f0c03c7;
		public static final int list_title=0x7f0c0756;
		public static final int list_view=0x7f0c0765;
		public static final int list_view_content=0x7f0c0764;
		public static final int listview=0x7f0c012a;
		public static final int ll_action=0x7f0c0690;
		public static final int ll_actionbar=0x7f0c00e1;
		public static final int ll_actionbar_back_text=0x7f0c00ec;
		public static final int ll_actionbar_discovery=0x7f0c00e8;
		public static final int ll_actionbar_edit_cancel=0x7f0c00f1;
		public static final int ll_ad_container=0x7f0c0827;
		public static final int ll_ad_time_btn=0x7f0c05c1;
		public static final int ll_additional_comment=0x7f0c03f9;
		public static final int ll_additional_evaluation=0x7f0c0372;
		public static final int ll_address=0x7f0c00b8;
		public static final int ll_birthday=0x7f0c00b2;
		public static final int ll_bottom=0x7f0c0659;
		public static final int ll_bottom_container=0x7f0c0472;
		public static final int ll_btn_cancell=0x7f0c06bb;
		public static final int ll_btn_ok=0x7f0c06b3;
		public static final int ll_card_weather=0x7f0c0392;
		public static final int ll_center_two_tab=0x7f0c0909;
		public static final int ll_change_camera=0x7f0c0131;
		public static final int ll_choose_common_card=0x7f0c04f2;
		public static final int ll_clear=0x7f0c07de;
		public static final int ll_collapse=0x7f0c06a4;
		public static final int ll_collection_recommend_collected=0x7f0c03d5;
		public static final int ll_collection_recommend_item_sub=0x7f0c03db;
		public static final int ll_comment=0x7f0c0367;
		public static final int ll_comment_content=0x7f0c0370;
		public static final int ll_comment_input=0x7f0c0569;
		public static final int ll_comment_level=0x7f0c0423;
		public static final int ll_comment_like=0x7f0c079e;
		public static final int ll_comment_pics=0x7f0c0441;
		public static final int ll_comment_status=0x7f0c079d;
		public static final int ll_common_card_number=0x7f0c04f4;
		public static final int ll_container=0x7f0c03e8;
		public static final int ll_content=0x7f0c03e0;
		public static final int ll_creditcard=0x7f0c0783;
		public static final int ll_date=0x7f0c0789;
		public static final int ll_depreciate=0x7f0c0703;
		public static final int ll_describe=0x7f0c07d7;
		public static final int ll_dialog_btn=0x7f0c0737;
		public static final int ll_dialogbody_tv=0x7f0c06ae;
		public static final int ll_disable_input=0x7f0c0565;
		public static final int ll_display_field_container=0x7f0c0905;
		public static final int ll_email=0x7f0c00b6;
		public static final int ll_fall_header=0x7f0c0937;
		public static final int ll_feedback_select=0x7f0c06f2;
		public static final int ll_filter_content_layout=0x7f0c04bd;
		public static final int ll_head=0x7f0c0359;
		public static final int ll_head_view=0x7f0c036b;
		public static final int ll_header=0x7f0c03e1;
		public static final int ll_history=0x7f0c0959;
		public static final int ll_home_screenshot=0x7f0c0554;
		public static final int ll_idcard=0x7f0c078c;
		public static final int ll_identify_name=0x7f0c06b4;
		public static final int ll_identify_select=0x7f0c06b5;
		public static final int ll_img=0x7f0c0537;
		public static final int ll_import_video=0x7f0c0133;
		public static final int ll_indicator=0x7f0c03c8;
		public static final int ll_info=0x7f0c055c;
		public static final int ll_info_container=0x7f0c089f;
		public static final int ll_inland_search=0x7f0c00ee;
		public static final int ll_input=0x7f0c085e;
		public static final int ll_invoice_amount=0x7f0c0378;
		public static final int ll_label_container=0x7f0c0412;
		public static final int ll_layout=0x7f0c0754;
		public static final int ll_leftselected_view=0x7f0c00e2;
		public static final int ll_like=0x7f0c0931;
		public static final int ll_like_avatar=0x7f0c092f;
		public static final int ll_loaderrorlayout=0x7f0c0162;
		public static final int ll_loading=0x7f0c0119;
		public static final int ll_logcat_title=0x7f0c0601;
		public static final int ll_login_dynamic_input_layout=0x7f0c0097;
		public static final int ll_mail=0x7f0c0387;
		public static final int ll_main=0x7f0c014b;
		public static final int ll_member_bind_mobile_input_layout=0x7f0c0081;
		public static final int ll_middle=0x7f0c0573;
		public static final int ll_mytc_update_password=0x7f0c00b1;
		public static final int ll_navbar=0x7f0c0706;
		public static final int ll_new_address=0x7f0c0180;
		public static final int ll_next=0x7f0c0172;
		public static final int ll_nickName=0x7f0c00a9;
		public static final int ll_no_content=0x7f0c016a;
		public static final int ll_no_result_hint=0x7f0c03cd;
		public static final int ll_no_result_tag=0x7f0c06db;
		public static final int ll_noresult_conditions=0x7f0c06e0;
		public static final int ll_online_custom_rec=0x7f0c08d5;
		public static final int ll_order_bus=0x7f0c0145;
		public static final int ll_order_cruiseship=0x7f0c013d;
		public static final int ll_order_flight=0x7f0c013f;
		public static final int ll_order_home=0x7f0c0149;
		public static final int ll_order_hotel=0x7f0c013e;
		public static final int ll_order_inland_travel=0x7f0c013b;
		public static final int ll_order_inter_flight=0x7f0c0140;
		public static final int ll_order_movie=0x7f0c0147;
		public static final int ll_order_scenery=0x7f0c0138;
		public static final int ll_order_traffic=0x7f0c0143;
		public static final int ll_order_train=0x7f0c0141;
		public static final int ll_order_travel=0x7f0c013a;
		public static final int ll_order_vacation=0x7f0c013c;
		public static final int ll_other_card=0x7f0c04f6;
		public static final int ll_parent=0x7f0c0638;
		public static final int ll_pay_agree_layout=0x7f0c06d0;
		public static final int ll_pay_agreement=0x7f0c06d2;
		public static final int ll_pay_agreement_check=0x7f0c06d1;
		public static final int ll_pay_back=0x7f0c06d9;
		public static final int ll_pay_bankic=0x7f0c06bc;
		public static final int ll_pay_cardno=0x7f0c06c3;
		public static final int ll_pay_cardtype_info=0x7f0c06c2;
		public static final int ll_pay_credit_layout=0x7f0c06c4;
		public static final int ll_pay_cvv2_edit=0x7f0c06c6;
		public static final int ll_pay_cvv2_layout=0x7f0c06c5;
		public static final int ll_pay_dialog_body=0x7f0c06ba;
		public static final int ll_pay_dialog_foot=0x7f0c06b2;
		public static final int ll_pay_dialog_title_btn=0x7f0c06ad;
		public static final int ll_pay_dialog_title_text=0x7f0c06b9;
		public static final int ll_pay_dialog_title_text_down=0x7f0c06ac;
		public static final int ll_pay_enter_authcode=0x7f0c06b0;
		public static final int ll_pay_fail_back=0x7f0c06c0;
		public static final int ll_pay_fail_kefu=0x7f0c06c1;
		public static final int ll_pay_fail_msg=0x7f0c06bd;
		public static final int ll_pay_fail_other=0x7f0c06be;
		public static final int ll_pay_fail_re=0x7f0c06bf;
		public static final int ll_pay_idcard=0x7f0c06ca;
		public static final int ll_pay_idtype=0x7f0c06c9;
		public static final int ll_pay_intro=0x7f0c06d6;
		public static final int ll_pay_month=0x7f0c06b8;
		public static final int ll_pay_name=0x7f0c06c8;
		public static final int ll_pay_next=0x7f0c06d5;
		public static final int ll_pay_phone_edit=0x7f0c06cb;
		public static final int ll_pay_resend_button=0x7f0c06b1;
		public static final int ll_pay_resend_text=0x7f0c06d7;
		public static final int ll_pay_sms_edit=0x7f0c06ce;
		public static final int ll_pay_sms_layout=0x7f0c06cd;
		public static final int ll_pay_sms_line=0x7f0c06cc;
		public static final int ll_pay_sms_send=0x7f0c06cf;
		public static final int ll_pay_success_container=0x7f0c0157;
		public static final int ll_pay_svcard_ck=0x7f0c06d3;
		public static final int ll_pay_svcard_tv=0x7f0c06d4;
		public static final int ll_pay_vdate=0x7f0c06c7;
		public static final int ll_pay_vdate_layout=0x7f0c06af;
		public static final int ll_pay_webview=0x7f0c06d8;
		public static final int ll_pay_year=0x7f0c06b7;
		public static final int ll_payment=0x7f0c04f1;
		public static final int ll_phone=0x7f0c00ad;
		public static final int ll_phone_numb=0x7f0c050d;
		public static final int ll_popclick=0x7f0c062f;
		public static final int ll_popupbg=0x7f0c0151;
		public static final int ll_price=0x7f0c090d;
		public static final int ll_price_info=0x7f0c0849;
		public static final int ll_product_view=0x7f0c036c;
		public static final int ll_products_list=0x7f0c050c;
		public static final int ll_progress=0x7f0c03e3;
		public static final int ll_progress_bar=0x7f0c015a;
		public static final int ll_project=0x7f0c0689;
		public static final int ll_query_container=0x7f0c0128;
		public static final int ll_recoding=0x7f0c0171;
		public static final int ll_recommend=0x7f0c0502;
		public static final int ll_recommend_reason=0x7f0c03ae;
		public static final int ll_refresh_tip=0x7f0c0801;
		public static final int ll_remark=0x7f0c0125;
		public static final int ll_remarks=0x7f0c0124;
		public static final int ll_resources_info=0x7f0c03f0;
		public static final int ll_right=0x7f0c04da;
		public static final int ll_score_container=0x7f0c08c9;
		public static final int ll_search_head_container=0x7f0c07e0;
		public static final int ll_send_invoice_layout=0x7f0c0375;
		public static final int ll_shake=0x7f0c0460;
		public static final int ll_share=0x7f0c0499;
		public static final int ll_status=0x7f0c069c;
		public static final int ll_sub_item_evaluation=0x7f0c036f;
		public static final int ll_swim_coin=0x7f0c03fa;
		public static final int ll_tab=0x7f0c0874;
		public static final int ll_tab_container=0x7f0c053b;
		public static final int ll_tab_dynamic=0x7f0c008f;
		public static final int ll_tab_static=0x7f0c008c;
		public static final int ll_tag=0x7f0c068c;
		public static final int ll_third_sina=0x7f0c00d0;
		public static final int ll_third_tencent=0x7f0c00ce;
		public static final int ll_third_weixin=0x7f0c00cc;
		public static final int ll_third_zhifubao=0x7f0c00d2;
		public static final int ll_tickets=0x7f0c0473;
		public static final int ll_title=0x7f0c080e;
		public static final int ll_title_tv=0x7f0c06da;
		public static final int ll_top=0x7f0c011f;
		public static final int ll_top_tips=0x7f0c0376;
		public static final int ll_topic_end=0x7f0c0945;
		public static final int ll_topic_time=0x7f0c0944;
		public static final int ll_total_evaluation=0x7f0c036e;
		public static final int ll_total_swim_coin=0x7f0c0493;
		public static final int ll_traveler_editor_container=0x7f0c08a7;
		public static final int ll_traveler_identification_add=0x7f0c08a9;
		public static final int ll_traveler_identification_container=0x7f0c08a8;
		public static final int ll_traveler_item_container=0x7f0c08ba;
		public static final int ll_truename=0x7f0c00ab;
		public static final int ll_upload_picture=0x7f0c0371;
		public static final int ll_useful_user=0x7f0c041a;
		public static final int ll_user_container=0x7f0c0418;
		public static final int ll_view_container=0x7f0c0875;
		public static final int ll_webapp_1=0x7f0c0670;
		public static final int ll_webapp_nonlogin_order=0x7f0c014a;
		public static final int ll_wekend_container=0x7f0c049d;
		public static final int ll_wheel_cascade=0x7f0c0192;
		public static final int ll_xiangce=0x7f0c0958;
		public static final int ln_bottom_content=0x7f0c03f8;
		public static final int ln_content=0x7f0c03f2;
		public static final int ln_expand_content=0x7f0c03f1;
		public static final int ln_iv_content=0x7f0c044f;
		public static final int ln_top_content=0x7f0c03ef;
		public static final int load_big=0x7f0c0479;
		public static final int load_btn_refresh_net=0x7f0c06e4;
		public static final int load_btn_retry=0x7f0c06df;
		public static final int load_error_layout=0x7f0c064f;
		public static final int load_failed_layout=0x7f0c0295;
		public static final int load_pb_loading=0x7f0c0655;
		public static final int load_small=0x7f0c047a;
		public static final int load_tv_condition=0x7f0c0683;
		public static final int load_tv_noresult=0x7f0c06dd;
		public static final int load_tv_nowifi=0x7f0c06e2;
		public static final int load_tv_nowifi_tips=0x7f0c06e3;
		public static final int load_tv_tips=0x7f0c06de;
		public static final int load_view=0x7f0c04d8;
		public static final int loaderrorlayout=0x7f0c0163;
		public static final int loading=0x7f0c016e;
		public static final int loadingProgressbar=0x7f0c0154;
		public static final int loading_bar=0x7f0c0612;
		public static final int loading_container=0x7f0c0478;
		public static final int loading_image=0x7f0c025d;
		public static final int loading_layout=0x7f0c0294;
		public static final int loading_text=0x7f0c025e;
		public static final int loading_tips=0x7f0c03e5;
		public static final int locale=0x7f0c0066;
		public static final int log_name=0x7f0c0114;
		public static final int log_upload=0x7f0c0338;
		public static final int login_account_bind=0x7f0c00a5;
		public static final int login_account_type=0x7f0c00a4;
		public static final int logo=0x7f0c05a8;
		public static final int look_route_listview=0x7f0c073c;
		public static final int low=0x7f0c005e;
		public static final int ls_silenced_hint_stub=0x7f0c01f9;
		public static final int ltr=0x7f0c0067;
		public static final int lv=0x7f0c07e9;
		public static final int lv_best_list=0x7f0c0558;
		public static final int lv_city=0x7f0c010a;
		public static final int lv_collection=0x7f0c03cb;
		public static final int lv_collection_recommend_frame=0x7f0c03d1;
		public static final int lv_comment_list=0x7f0c0564;
		public static final int lv_date=0x7f0c0365;
		public static final int lv_diary_list=0x7f0c0159;
		public static final int lv_expand_collapse=0x7f0c0015;
		public static final int lv_filter_items=0x7f0c04c0;
		public static final int lv_filter_left=0x7f0c0540;
		public static final int lv_filter_list=0x7f0c0155;
		public static final int lv_filter_middle=0x7f0c0541;
		public static final int lv_filter_right=0x7f0c0542;
		public static final int lv_folder_list=0x7f0c0366;
		public static final int lv_hot=0x7f0c0707;
		public static final int lv_hotel_collect=0x7f0c057b;
		public static final int lv_ious=0x7f0c04ce;
		public static final int lv_ious_limit=0x7f0c0656;
		public static final int lv_keywords_complete=0x7f0c0107;
		public static final int lv_list_view=0x7f0c03ed;
		public static final int lv_nationality=0x7f0c070c;
		public static final int lv_notes_list=0x7f0c059f;
		public static final int lv_picker_items=0x7f0c04e2;
		public static final int lv_popup_window=0x7f0c00e0;
		public static final int lv_red_envelope=0x7f0c082f;
		public static final int lv_refund_detail=0x7f0c0720;
		public static final int lv_share_platform=0x7f0c0556;
		public static final int lv_tag=0x7f0c070d;
		public static final int lv_third_party_comment_list=0x7f0c04a0;
		public static final int lv_traveler_list=0x7f0c08b1;
		public static final int lv_type_list=0x7f0c06f9;
		public static final int lv_ur_favor=0x7f0c081e;
		public static final int lv_webapp_log=0x7f0c0534;
		public static final int lv_weiyouji_comment_list=0x7f0c0925;
		public static final int mLoadErrLayout=0x7f0c0878;
		public static final int mainRLayout=0x7f0c0607;
		public static final int main_dest=0x7f0c05b0;
		public static final int map_current_image=0x7f0c073f;
		public static final int mapview=0x7f0c08f8;
		public static final int margin_top_view=0x7f0c06dc;
		public static final int mark_all_read=0x7f0c027a;
		public static final int mclv_diary_list=0x7f0c094a;
		public static final int mclv_division_diary_list=0x7f0c0936;
		public static final int mclv_topic_diary_list=0x7f0c0941;
		public static final int media_controller=0x7f0c08e9;
		public static final int menu_icon=0x7f0c02fb;
		public static final int menu_item1=0x7f0c00f3;
		public static final int menu_item2=0x7f0c00f4;
		public static final int menu_item_left=0x7f0c00e4;
		public static final int menu_item_message=0x7f0c00df;
		public static final int menu_item_middle=0x7f0c00e5;
		public static final int menu_item_middle2=0x7f0c0557;
		public static final int menu_item_right=0x7f0c00e6;
		public static final int menu_line=0x7f0c01e7;
		public static final int menu_text=0x7f0c02fa;
		public static final int message=0x7f0c01ad;
		public static final int message_item=0x7f0c02b9;
		public static final int message_list=0x7f0c02b8;
		public static final int mid_line=0x7f0c076b;
		public static final int middle_line=0x7f0c05bd;
		public static final int mine_header=0x7f0c08da;
		public static final int mirror=0x7f0c004f;
		public static final int moive_rv=0x7f0c08ea;
		public static final int money1=0x7f0c075e;
		public static final int money2=0x7f0c075f;
		public static final int money3=0x7f0c0760;
		public static final int month_time=0x7f0c05a7;
		public static final int more_log=0x7f0c0337;
		public static final int more_pay_way=0x7f0c0611;
		public static final int movieLayout=0x7f0c02ac;
		public static final int movieView=0x7f0c02ad;
		public static final int movie_item_layout=0x7f0c08f9;
		public static final int msgAreaLayout=0x7f0c033b;
		public static final int msg_unread_count=0x7f0c0233;
		public static final int multi_image_ls_layout=0x7f0c02d3;
		public static final int multi_image_ls_textview=0x7f0c02d4;
		public static final int multi_image_shadow_view_layout=0x7f0c02c7;
		public static final int multi_image_textview=0x7f0c02c5;
		public static final int multi_image_textview_layout=0x7f0c02c4;
		public static final int multi_image_viewpager=0x7f0c02c3;
		public static final int multipleChoice=0x7f0c002f;
		public static final int multipleChoiceModal=0x7f0c0030;
		public static final int my_select_dialog_listview=0x7f0c02f9;
		public static final int myaccount_nickname=0x7f0c0122;
		public static final int myaccount_photo=0x7f0c00a8;
		public static final int myaccount_photo_gender=0x7f0c0123;
		public static final int myaccount_photo_hint=0x7f0c00a7;
		public static final int name=0x7f0c02bd;
		public static final int name_and_count=0x7f0c064d;
		public static final int net_alert_icon=0x7f0c0332;
		public static final int net_alert_toast=0x7f0c0333;
		public static final int net_warn=0x7f0c0331;
		public static final int never=0x7f0c0061;
		public static final int new_address_btn=0x7f0c018e;
		public static final int new_address_detail=0x7f0c018d;
		public static final int new_address_detailaddress=0x7f0c018b;
		public static final int new_address_name=0x7f0c0183;
		public static final int new_address_name_layout=0x7f0c0181;
		public static final int new_address_phone=0x7f0c0186;
		public static final int new_address_place_img=0x7f0c0189;
		public static final int next=0x7f0c075d;
		public static final int nickname=0x7f0c017e;
		public static final int no=0x7f0c0070;
		public static final int none=0x7f0c0031;
		public static final int normal=0x7f0c002e;
		public static final int note_best_bg=0x7f0c05b4;
		public static final int note_best_date=0x7f0c05b9;
		public static final int note_best_date_day=0x7f0c05be;
		public static final int note_best_date_month=0x7f0c05bc;
		public static final int note_best_date_rel=0x7f0c05ba;
		public static final int note_best_date_year=0x7f0c05bb;
		public static final int note_best_img=0x7f0c05b3;
		public static final int note_best_logo=0x7f0c055b;
		public static final int note_best_rel=0x7f0c05b5;
		public static final int note_best_title=0x7f0c055d;
		public static final int note_bg=0x7f0c0596;
		public static final int note_dest=0x7f0c0560;
		public static final int note_detail_address=0x7f0c058a;
		public static final int note_detail_des=0x7f0c0589;
		public static final int note_detail_image=0x7f0c0588;
		public static final int note_detail_poi=0x7f0c0593;
		public static final int note_detail_rel=0x7f0c0582;
		public static final int note_detail_time=0x7f0c0587;
		public static final int note_detail_time_day=0x7f0c0585;
		public static final int note_detail_title_bottom=0x7f0c0594;
		public static final int note_detail_title_top=0x7f0c0583;
		public static final int note_detail_trip=0x7f0c057d;
		public static final int note_image=0x7f0c0595;
		public static final int note_logo=0x7f0c0598;
		public static final int note_money=0x7f0c059c;
		public static final int note_park=0x7f0c0597;
		public static final int note_people=0x7f0c059b;
		public static final int note_point=0x7f0c055f;
		public static final int note_point_2=0x7f0c0561;
		public static final int note_rel=0x7f0c059e;
		public static final int note_style=0x7f0c059d;
		public static final int note_time=0x7f0c05ad;
		public static final int note_time_auther=0x7f0c05b6;
		public static final int note_time_author=0x7f0c055e;
		public static final int note_time_d=0x7f0c05b7;
		public static final int note_time_name=0x7f0c05b8;
		public static final int note_title=0x7f0c0599;
		public static final int note_trip_rel=0x7f0c05a0;
		public static final int note_trip_start=0x7f0c05a2;
		public static final int notification_button=0x7f0c05fe;
		public static final int notification_icon=0x7f0c05fa;
		public static final int notification_progress=0x7f0c05fb;
		public static final int notification_rv=0x7f0c05f9;
		public static final int notification_text=0x7f0c05fc;
		public static final int notification_text_progress=0x7f0c05fd;
		public static final int nowifi_margin_top_view=0x7f0c06e1;
		public static final int np_date=0x7f0c0879;
		public static final int np_hour=0x7f0c087a;
		public static final int np_minute=0x7f0c087b;
		public static final int num=0x7f0c0433;
		public static final int number_picker_add=0x7f0c0710;
		public static final int number_picker_input=0x7f0c070f;
		public static final int number_picker_minus=0x7f0c070e;
		public static final int ok=0x7f0c0791;
		public static final int operationLayout=0x7f0c0334;
		public static final int order_listitem_dateLayout=0x7f0c091b;
		public static final int order_listitem_nameLayout=0x7f0c0917;
		public static final int order_scenery_list=0x7f0c08fc;
		public static final int order_titlebar=0x7f0c08fa;
		public static final int original_image_check_layout=0x7f0c02af;
		public static final int outer_view_pager=0x7f0c0303;
		public static final int outsideInset=0x7f0c005a;
		public static final int outsideOverlay=0x7f0c005b;
		public static final int parent=0x7f0c033c;
		public static final int parentPanel=0x7f0c01a5;
		public static final int password_forget=0x7f0c0793;
		public static final int password_hint=0x7f0c04f8;
		public static final int password_image=0x7f0c0257;
		public static final int password_text=0x7f0c0256;
		public static final int password_view=0x7f0c04f9;
		public static final int password_view1=0x7f0c086e;
		public static final int password_view2=0x7f0c086f;
		public static final int paste=0x7f0c07f8;
		public static final int pause_btn=0x7f0c08f1;
		public static final int pay_money=0x7f0c074e;
		public static final int pay_success_info=0x7f0c074a;
		public static final int pay_tip=0x7f0c0792;
    }
    public static final class drawable {
        public static final int aliwx_s063=0x7f02010d;
        public static final int aliwx_s064=0x7f02010e;
        public static final int aliwx_s065=0x7f02010f;
        public static final int aliwx_s066=0x7f020110;
        public static final int aliwx_s067=0x7f020111;
        public static final int aliwx_s068=0x7f020112;
        public static final int aliwx_s069=0x7f020113;
        public static final int aliwx_s070=0x7f020114;
        public static final int aliwx_s071=0x7f020115;
        public static final int aliwx_s072=0x7f020116;
        public static final int aliwx_s073=0x7f020117;
        public static final int aliwx_s074=0x7f020118;
        public static final int aliwx_s075=0x7f020119;
        public static final int aliwx_s076=0x7f02011a;
        public static final int aliwx_s077=0x7f02011b;
        public static final int aliwx_s078=0x7f02011c;
        public static final int aliwx_s079=0x7f02011d;
        public static final int aliwx_s080=0x7f02011e;
        public static final int aliwx_s081=0x7f02011f;
        public static final int aliwx_s082=0x7f020120;
        public static final int aliwx_s083=0x7f020121;
        public static final int aliwx_s084=0x7f020122;
        public static final int aliwx_s085=0x7f020123;
        public static final int aliwx_s086=0x7f020124;
        public static final int aliwx_s087=0x7f020125;
        public static final int aliwx_s088=0x7f020126;
        public static final int aliwx_s089=0x7f020127;
        public static final int aliwx_s090=0x7f020128;
        public static final int aliwx_s091=0x7f020129;
        public static final int aliwx_s092=0x7f02012a;
        public static final int aliwx_s093=0x7f02012b;
        public static final int aliwx_s094=0x7f02012c;
        public static final int aliwx_s095=0x7f02012d;
        public static final int aliwx_s096=0x7f02012e;
        public static final int aliwx_s097=0x7f02012f;
        public static final int aliwx_s098=0x7f020130;
        public static final int aliwx_s099=0x7f020131;
        public static final int aliwx_search_icon=0x7f020132;
        public static final int aliwx_search_icon_delete_bg=0x7f020133;
        public static final int aliwx_search_icon_delete_normal=0x7f020134;
        public static final int aliwx_search_icon_delete_pressed=0x7f020135;
        public static final int aliwx_search_text_bg=0x7f020136;
        public static final int aliwx_selected=0x7f020137;
        public static final int aliwx_self_help_menu_icon=0x7f020138;
        public static final int aliwx_self_help_menu_navigation_img=0x7f020139;
        public static final int aliwx_self_help_menu_pop_bg=0x7f02013a;
        public static final int aliwx_send_original_btn_off=0x7f02013b;
        public static final int aliwx_send_original_btn_on=0x7f02013c;
        public static final int aliwx_send_tab_icon=0x7f02013d;
        public static final int aliwx_shanchu_dw=0x7f02013e;
        public static final int aliwx_shanchu_nm=0x7f02013f;
        public static final int aliwx_smily_delete_bg=0x7f020140;
        public static final int aliwx_smily_tab_bg=0x7f020141;
        public static final int aliwx_smily_tab_normal=0x7f020142;
        public static final int aliwx_smily_tab_selected=0x7f020143;
        public static final int aliwx_smily_text_color=0x7f020144;
        public static final int aliwx_sysmsg_item_bg=0x7f020145;
        public static final int aliwx_sysmsgbg=0x7f020146;
        public static final int aliwx_time_text_view_border=0x7f020147;
        public static final int aliwx_title_loading_normal=0x7f020148;
        public static final int aliwx_tooltip_button=0x7f020149;
        public static final int aliwx_tooltip_button_first=0x7f02014a;
        public static final int aliwx_tooltip_button_first_checked=0x7f02014b;
        public static final int aliwx_tooltip_button_last=0x7f02014c;
        public static final int aliwx_tooltip_button_last_checked=0x7f02014d;
        public static final int aliwx_tooltip_button_middle=0x7f02014e;
        public static final int aliwx_tooltip_button_middle_checked=0x7f02014f;
        public static final int aliwx_tooltip_button_middle_with_right=0x7f020150;
        public static final int aliwx_tooltip_icon_f=0x7f020151;
        public static final int aliwx_tooltip_icon_nf=0x7f020152;
        public static final int aliwx_tooltip_listview_divider=0x7f020153;
        public static final int aliwx_tooltip_triangle=0x7f020154;
        public static final int aliwx_top_delete_bg=0x7f020155;
        public static final int aliwx_top_delete_normal=0x7f020156;
        public static final int aliwx_top_delete_pressed=0x7f020157;
        public static final int aliwx_topbar_at_icon_new=0x7f020158;
        public static final int aliwx_topbar_icon_download_bg=0x7f020159;
        public static final int aliwx_topbar_icon_download_nor=0x7f02015a;
        public static final int aliwx_topbar_icon_download_pre=0x7f02015b;
        public static final int aliwx_topbar_icon_message_bg=0x7f02015c;
        public static final int aliwx_topbar_icon_message_nor=0x7f02015d;
        public static final int aliwx_topbar_icon_message_pre=0x7f02015e;
        public static final int aliwx_topbar_icon_new=0x7f02015f;
        public static final int aliwx_trade_focus_bg=0x7f020160;
        public static final int aliwx_transparent_button_bg_n=0x7f020161;
        public static final int aliwx_tribe_at_icon=0x7f020162;
        public static final int aliwx_tribe_at_icon_black=0x7f020163;
        public static final int aliwx_tribe_head_default=0x7f020164;
        public static final int aliwx_tribe_info_icon=0x7f020165;
        public static final int aliwx_tribe_slice1=0x7f020166;
        public static final int aliwx_tribe_slice2=0x7f020167;
        public static final int aliwx_unread_goto_chat_list_bottom_bg=0x7f020168;
        public static final int aliwx_unread_hint=0x7f020169;
        public static final int aliwx_unread_msg_notify_bg=0x7f02016a;
        public static final int aliwx_unread_msg_up_arrow_icon=0x7f02016b;
        public static final int aliwx_unread_red_bg=0x7f02016c;
        public static final int aliwx_unread_red_bg2=0x7f02016d;
        public static final int aliwx_unselected=0x7f02016e;
        public static final int aliwx_vertical_divider_line=0x7f02016f;
        public static final int aliwx_weitao_msg_bg=0x7f020170;
        public static final int aliwx_wq_common_green_btn_bg=0x7f020171;
        public static final int aliwx_wq_common_grey_btn_bg=0x7f020172;
        public static final int android_ticket_ll=0x7f020173;
        public static final int anim_cell_train_list_qiangpiaozhong=0x7f020174;
        public static final int anim_indicator_personal_rest1=0x7f020175;
        public static final int anim_indicator_personal_rest10=0x7f020176;
        public static final int anim_indicator_personal_rest11=0x7f020177;
        public static final int anim_indicator_personal_rest12=0x7f020178;
        public static final int anim_indicator_personal_rest2=0x7f020179;
        public static final int anim_indicator_personal_rest3=0x7f02017a;
        public static final int anim_indicator_personal_rest4=0x7f02017b;
        public static final int anim_indicator_personal_rest5=0x7f02017c;
        public static final int anim_indicator_personal_rest6=0x7f02017d;
        public static final int anim_indicator_personal_rest7=0x7f02017e;
        public static final int anim_indicator_personal_rest8=0x7f02017f;
        public static final int anim_indicator_personal_rest9=0x7f020180;
        public static final int anim_logo_loading=0x7f020181;
        public static final int anim_logo_loading_1=0x7f020182;
        public static final int anim_logo_loading_2=0x7f020183;
        public static final int anim_logo_loading_3=0x7f020184;
        public static final int anim_logo_loading_4=0x7f020185;
        public static final int anim_logo_loading_5=0x7f020186;
        public static final int anim_logo_loading_6=0x7f020187;
        public static final int anim_logo_loading_7=0x7f020188;
        public static final int anim_logo_loading_8=0x7f020189;
        public static final int anim_vip_expression_disable=0x7f02018a;
        public static final int anim_vip_hand=0x7f02018b;
        public static final int anim_vip_loading_big=0x7f02018c;
        public static final int anim_vip_loading_small=0x7f02018d;
        public static final int animation_loading=0x7f02018e;
        public static final int animation_red_fail=0x7f02018f;
        public static final int animation_red_success=0x7f020190;
        public static final int anmin_partida_add_number=0x7f020191;
        public static final int arrow_bulletin_cruise_order_disable=0x7f020192;
        public static final int arrow_calendar_left_assistant=0x7f020193;
        public static final int arrow_calendar_left_assistant_disbale=0x7f020194;
        public static final int arrow_calendar_right_assistant=0x7f020195;
        public static final int arrow_calendar_right_assistant_disbale=0x7f020196;
        public static final int arrow_cell_assistant_order_rest=0x7f020197;
        public static final int arrow_common_login_switchover=0x7f020198;
        public static final int arrow_counseltants_detail=0x7f020199;
        public static final int arrow_critique_down_rest=0x7f02019a;
        public static final int arrow_critique_up_rest=0x7f02019b;
        public static final int arrow_detail_flight_right=0x7f02019c;
        public static final int arrow_down_green=0x7f02019d;
        public static final int arrow_down_white=0x7f02019e;
        public static final int arrow_droplist_cruise_order_rest=0x7f02019f;
        public static final int arrow_droplist_gny_list_off_jt=0x7f0201a0;
        public static final int arrow_droplist_gny_list_on_jt=0x7f0201a1;
        public static final int arrow_droplist_gny_order_off_jt=0x7f0201a2;
        public static final int arrow_droplist_gny_order_on_jt=0x7f0201a3;
        public static final int arrow_filter_down_rest=0x7f0201a4;
        public static final int arrow_filter_down_selected=0x7f0201a5;
        public static final int arrow_filter_up_rest=0x7f0201a6;
        public static final int arrow_filter_up_selected=0x7f0201a7;
        public static final int arrow_home_common_right=0x7f0201a8;
        public static final int arrow_hotel_list_common_down=0x7f0201a9;
        public static final int arrow_indicator_im_red_envelope=0x7f0201aa;
        public static final int arrow_list_common=0x7f0201ab;
        public static final int arrow_list_common_down=0x7f0201ac;
        public static final int arrow_list_common_empty=0x7f0201ad;
        public static final int arrow_list_common_left=0x7f0201ae;
        public static final int arrow_list_common_left_disable=0x7f0201af;
        public static final int arrow_list_common_right=0x7f0201b0;
        public static final int arrow_list_common_right_disable=0x7f0201b1;
        public static final int arrow_list_common_up=0x7f0201b2;
        public static final int arrow_list_common_white_left=0x7f0201b3;
        public static final int arrow_list_common_white_right=0x7f0201b4;
        public static final int arrow_list_common_whiteright=0x7f0201b5;
        public static final int arrow_list_destination_list_onemunite=0x7f0201b6;
        public static final int arrow_list_disport_right=0x7f0201b7;
        public static final int arrow_list_disport_white_down=0x7f0201b8;
        public static final int arrow_list_flight_right=0x7f0201b9;
        public static final int arrow_list_green_common_left=0x7f0201ba;
        public static final int arrow_list_green_common_right=0x7f0201bb;
        public static final int arrow_list_hotel_right=0x7f0201bc;
        public static final int arrow_personal_common_right=0x7f0201bd;
        public static final int arrow_pic_left=0x7f0201be;
        public static final int arrow_popout_flight_down=0x7f0201bf;
        public static final int arrow_scenerydetail_redright=0x7f0201c0;
        public static final int arrow_selectpic_right=0x7f0201c1;
        public static final int arrow_tips_common_right=0x7f0201c2;
        public static final int arrow_vip_list_right=0x7f0201c3;
        public static final int arrow_vip_navi_left=0x7f0201c4;
        public static final int arrow_zmy_droplist_list_rest_down=0x7f0201c5;
        public static final int arrow_zmy_droplist_list_rest_up=0x7f0201c6;
        public static final int arrow_zmy_droplist_list_selected_down=0x7f0201c7;
        public static final int arrow_zmy_droplist_list_selected_up=0x7f0201c8;
        public static final int arrow_zmy_drtail_disable=0x7f0201c9;
        public static final int assistant_bg_empty_assistant=0x7f0201ca;
        public static final int assistant_bg_indicator_order_details=0x7f0201cb;
        public static final int best_play=0x7f0201cc;
        public static final int bg__shake_comment=0x7f0201cd;
        public static final int bg_action_nearby_map_on=0x7f0201ce;
        public static final int bg_action_nearby_map_rest=0x7f0201cf;
        public static final int bg_actionbar_without_line=0x7f0201d0;
        public static final int bg_activity_indent_red=0x7f0201d1;
        public static final int bg_add_journey_normal=0x7f0201d2;
        public static final int bg_add_journey_press=0x7f0201d3;
        public static final int bg_address_popview=0x7f0201d4;
        public static final int bg_air_weather_assistant=0x7f0201d5;
        public static final int bg_alertdialog=0x7f0201d6;
        public static final int bg_arrivalcorner_distination=0x7f0201d7;
        public static final int bg_arrow_newmessage_im=0x7f0201d8;
        public static final int bg_assistant=0x7f0201d9;
        public static final int bg_black=0x7f0201da;
        public static final int bg_black_destination_home=0x7f0201db;
        public static final int bg_black_destination_home_g=0x7f0201dc;
        public static final int bg_black_personal=0x7f0201dd;
        public static final int bg_box=0x7f0201de;
        public static final int bg_box_picture_bg=0x7f0201df;
        public static final int bg_btn_bottom_send_nor=0x7f0201e0;
        public static final int bg_btn_bottom_send_pressed=0x7f0201e1;
        public static final int bg_btn_time_assistant_detail_rest=0x7f0201e2;
        public static final int bg_bulletin_gny_order_disable_djs=0x7f0201e3;
        public static final int bg_bulletin_gny_xcqr_disable_left=0x7f0201e4;
        public static final int bg_bulletin_gny_xcqr_disable_right=0x7f0201e5;
        public static final int bg_bulletin_linkpoi_num=0x7f0201e6;
        public static final int bg_bus_assistant_list=0x7f0201e7;
        public static final int bg_bus_trip=0x7f0201e8;
        public static final int bg_calendar_calendar_off=0x7f0201e9;
        public static final int bg_calendar_calendar_on=0x7f0201ea;
        public static final int bg_calendar_elected_calendar=0x7f0201eb;
        public static final int bg_calendarleft_elected_calendar=0x7f0201ec;
        public static final int bg_calendarright_elected_calendar=0x7f0201ed;
        public static final int bg_card_common=0x7f0201ee;
        public static final int bg_card_scenery_orderdetail=0x7f0201ef;
        public static final int bg_card_travelcard_account__wallet_rest=0x7f0201f0;
        public static final int bg_cardassistant_detail_rest=0x7f0201f1;
        public static final int bg_carderweima_scenery_orderdetail=0x7f0201f2;
        public static final int bg_cell_corner_button=0x7f0201f3;
        public static final int bg_cell_image_bottom_tag_gold=0x7f0201f4;
        public static final int bg_cell_image_tag=0x7f0201f5;
        public static final int bg_cell_image_tag_bottom=0x7f0201f6;
        public static final int bg_cell_service_list=0x7f0201f7;
        public static final int bg_code_detail_spot=0x7f0201f8;
        public static final int bg_colourribbon_service_home=0x7f0201f9;
        public static final int bg_comment_default2=0x7f0201fa;
        public static final int bg_comment_nopic=0x7f0201fb;
        public static final int bg_comment_personal=0x7f0201fc;
        public static final int bg_comment_praise=0x7f0201fd;
        public static final int bg_comment_share_bg=0x7f0201fe;
        public static final int bg_common_countdown=0x7f0201ff;
        public static final int bg_common_detail_rest_guide=0x7f020200;
        public static final int bg_common_expanderbg=0x7f020201;
        public static final int bg_common_expanderbg_line=0x7f020202;
        public static final int bg_common_loadpicture1=0x7f020203;
        public static final int bg_common_loadpicture3=0x7f020204;
        public static final int bg_common_login_disable=0x7f020205;
        public static final int bg_common_singleline=0x7f020206;
        public static final int bg_common_tap_left_blank=0x7f020207;
        public static final int bg_common_tap_left_blank_down=0x7f020208;
        public static final int bg_common_tap_left_blank_up=0x7f020209;
        public static final int bg_common_twoline=0x7f02020a;
        public static final int bg_community_top_default=0x7f02020b;
        public static final int bg_consultant_label=0x7f02020c;
        public static final int bg_corner_frame_click=0x7f02020d;
        public static final int bg_corner_frame_gray=0x7f02020e;
        public static final int bg_corner_frame_green=0x7f02020f;
        public static final int bg_crosslist_common_project=0x7f020210;
        public static final int bg_daofu=0x7f020211;
        public static final int bg_deail_diamon=0x7f020212;
        public static final int bg_deail_dot=0x7f020213;
        public static final int bg_default_advertisement_home=0x7f020214;
        public static final int bg_default_assistant_hotel=0x7f020215;
        public static final int bg_default_assistant_place=0x7f020216;
        public static final int bg_default_assistant_smallhotel=0x7f020217;
        public static final int bg_default_assistant_smallplace=0x7f020218;
        public static final int bg_default_common=0x7f020219;
        public static final int bg_default_common_round=0x7f02021a;
        public static final int bg_defaultdiagram_hotel_home_disable=0x7f02021b;
        public static final int bg_defualt_transparent_common=0x7f02021c;
        public static final int bg_delete_box_common_rest=0x7f02021d;
        public static final int bg_designation_common=0x7f02021e;
        public static final int bg_designation_common_detail=0x7f02021f;
        public static final int bg_destination_home_popularity=0x7f020220;
        public static final int bg_detail_disable_heart=0x7f020221;
        public static final int bg_detail_green=0x7f020222;
        public static final int bg_detail_price=0x7f020223;
        public static final int bg_detail_price_disable=0x7f020224;
        public static final int bg_details_picture_amount_common=0x7f020225;
        public static final int bg_details_plan=0x7f020226;
        public static final int bg_diary_write_txt=0x7f020227;
        public static final int bg_discove_mask1=0x7f020228;
        public static final int bg_discove_mask2=0x7f020229;
        public static final int bg_discover_default=0x7f02022a;
        public static final int bg_discover_default1=0x7f02022b;
        public static final int bg_discovery_praise=0x7f02022c;
        public static final int bg_disport_filter_dot=0x7f02022d;
        public static final int bg_disport_filterhalf_common=0x7f02022e;
        public static final int bg_disport_gradient_details=0x7f02022f;
        public static final int bg_disport_line=0x7f020230;
        public static final int bg_disport_list_point=0x7f020231;
        public static final int bg_disport_listpic_tag_cell=0x7f020232;
        public static final int bg_disport_map_pop=0x7f020233;
        public static final int bg_downline_common=0x7f020234;
        public static final int bg_downline_press_common=0x7f020235;
        public static final int bg_downprojection_common=0x7f020236;
        public static final int bg_dynamic_comment=0x7f020237;
        public static final int bg_earth_gradient_assistant=0x7f020238;
        public static final int bg_earth_list_assistant=0x7f020239;
        public static final int bg_edit_im_rest=0x7f02023a;
        public static final int bg_empty_list_login_list_rest=0x7f02023b;
        public static final int bg_empty_list_order_list_rest=0x7f02023c;
        public static final int bg_entrance_member=0x7f02023d;
        public static final int bg_expandarrow_press_common=0x7f02023e;
        public static final int bg_fail_box=0x7f02023f;
        public static final int bg_fail_boxtwo=0x7f020240;
        public static final int bg_filterhalf_common=0x7f020241;
        public static final int bg_flight_jingting=0x7f020242;
        public static final int bg_flight_tap_left_more_blank_up=0x7f020243;
        public static final int bg_frame_one_assistant=0x7f020244;
        public static final int bg_frame_one_assistant_list=0x7f020245;
        public static final int bg_frame_three_assistant=0x7f020246;
        public static final int bg_frame_three_assistant_list=0x7f020247;
        public static final int bg_frame_trip=0x7f020248;
        public static final int bg_frame_trip_disable=0x7f020249;
        public static final int bg_frame_two_assistant=0x7f02024a;
        public static final int bg_frame_two_assistant_list=0x7f02024b;
        public static final int bg_garkorange=0x7f02024c;
        public static final int bg_gradient_details=0x7f02024d;
        public static final int bg_gray=0x7f02024e;
        public static final int bg_gray_border=0x7f02024f;
        public static final int bg_green_im_chat_right=0x7f020250;
        public static final int bg_green_personal=0x7f020251;
        public static final int bg_guide_hotel_detail=0x7f020252;
        public static final int bg_guide_hotel_homepage=0x7f020253;
        public static final int bg_guide_hotel_homepage_myhotel=0x7f020254;
        public static final int bg_guide_hotel_homepage_order=0x7f020255;
        public static final int bg_guide_weather=0x7f020256;
        public static final int bg_halfcard_blue_common_bottom=0x7f020257;
        public static final int bg_halfcard_blue_common_top=0x7f020258;
        public static final int bg_halfcard_white_common_bottom=0x7f020259;
        public static final int bg_halfcard_white_common_top=0x7f02025a;
        public static final int bg_headcircle_box=0x7f02025b;
        public static final int bg_header_default=0x7f02025c;
        public static final int bg_holidaywhere_cruiseship_label=0x7f02025d;
        public static final int bg_holidaywhere_other_label=0x7f02025e;
        public static final int bg_holidaywhere_travel_label=0x7f02025f;
        public static final int bg_holidaywhere_vacation_label=0x7f020260;
        public static final int bg_home_ad_small=0x7f020261;
        public static final int bg_home_ad_small_round=0x7f020262;
        public static final int bg_home_biaoqian=0x7f020263;
        public static final int bg_home_box=0x7f020264;
        public static final int bg_home_label_selected=0x7f020265;
        public static final int bg_home_praise=0x7f020266;
        public static final int bg_home_screenshot=0x7f020267;
        public static final int bg_home_sixfig=0x7f020268;
        public static final int bg_home_update_default=0x7f020269;
        public static final int bg_hotel_canorder=0x7f02026a;
        public static final int bg_hotel_cell_list_fillet_selected=0x7f02026b;
        public static final int bg_hotel_detail_fillet_rest=0x7f02026c;
        public static final int bg_hotel_downline_common=0x7f02026d;
        public static final int bg_hotel_downline_no_common=0x7f02026e;
        public static final int bg_hotel_fuzzy=0x7f02026f;
        public static final int bg_hotel_fuzzy_down=0x7f020270;
        public static final int bg_hotel_fuzzy_mask_down=0x7f020271;
        public static final int bg_hotel_fuzzy_mask_up=0x7f020272;
        public static final int bg_hotel_fuzzy_up=0x7f020273;
        public static final int bg_hotel_line=0x7f020274;
        public static final int bg_hotel_list_corner=0x7f020275;
        public static final int bg_hotel_order_title_darkgray=0x7f020276;
        public static final int bg_hotel_order_title_white=0x7f020277;
        public static final int bg_hotel_search_checked=0x7f020278;
        public static final int bg_hotel_search_unchecked=0x7f020279;
        public static final int bg_hoteldetail_default_round=0x7f02027a;
        public static final int bg_hotellist_default_round=0x7f02027b;
        public static final int bg_hotelmap_information=0x7f02027c;
        public static final int bg_hotelmap_pop=0x7f02027d;
        public static final int bg_hotelmap_price=0x7f02027e;
        public static final int bg_im_chat_left=0x7f02027f;
        public static final int bg_im_redenvelope_l=0x7f020280;
        public static final int bg_im_redenvelope_r=0x7f020281;
        public static final int bg_im_unbind=0x7f020282;
        public static final int bg_impression_comment_comment=0x7f020283;
        public static final int bg_index_item_bottom=0x7f020284;
        public static final int bg_index_item_mid=0x7f020285;
        public static final int bg_index_item_top=0x7f020286;
        public static final int bg_index_time=0x7f020287;
        public static final int bg_indicator_gny_detail_disable_b=0x7f020288;
        public static final int btn_nearby_map_hotel_location_select=0x7f02040d;
        public static final int btn_nearby_map_location_rest=0x7f02040e;
        public static final int btn_nearby_map_play_location_select=0x7f02040f;
        public static final int btn_nearby_map_play_location_unavailable_select=0x7f020410;
        public static final int btn_nearby_map_scenery_location_select=0x7f020411;
        public static final int btn_nearby_map_scenery_location_unavailable_select=0x7f020412;
        public static final int btn_no_result_close=0x7f020413;
        public static final int btn_nomember_login=0x7f020414;
        public static final int btn_orange_disable=0x7f020415;
        public static final int btn_orange_normal=0x7f020416;
        public static final int btn_orange_pressed=0x7f020417;
        public static final int btn_order_center_commen=0x7f020418;
        public static final int btn_order_center_secondcommen=0x7f020419;
        public static final int btn_overview_detail_vacation=0x7f02041a;
        public static final int btn_personal_edit_boy=0x7f02041b;
        public static final int btn_personal_edit_boy_seceted=0x7f02041c;
        public static final int btn_personal_edit_girl=0x7f02041d;
        public static final int btn_personal_edit_girl_seceted=0x7f02041e;
        public static final int btn_play=0x7f02041f;
        public static final int btn_play_big=0x7f020420;
        public static final int btn_play_small=0x7f020421;
        public static final int btn_popup_consultants_detai_pressed=0x7f020422;
        public static final int btn_popup_consultants_detail=0x7f020423;
        public static final int btn_popup_service_home=0x7f020424;
        public static final int btn_praise_critique=0x7f020425;
        public static final int btn_praise_critique_selected=0x7f020426;
        public static final int btn_praise_rest=0x7f020427;
        public static final int btn_praise_selected=0x7f020428;
        public static final int btn_question_critique=0x7f020429;
        public static final int btn_red_common_pressed=0x7f02042a;
        public static final int btn_red_common_rest=0x7f02042b;
        public static final int btn_redenvelope_consultants_detail=0x7f02042c;
        public static final int btn_reservation_hotel_pressed=0x7f02042d;
        public static final int btn_reservation_hotel_rest=0x7f02042e;
        public static final int btn_round_gray_stroke=0x7f02042f;
        public static final int btn_round_red_stroke=0x7f020430;
        public static final int btn_saytag=0x7f020431;
        public static final int btn_scenery_addpic=0x7f020432;
        public static final int btn_scenery_stargreys=0x7f020433;
        public static final int btn_scenery_starorange=0x7f020434;
        public static final int btn_scenerydetail_top_video=0x7f020435;
        public static final int btn_scenerydetails_delete=0x7f020436;
        public static final int btn_scenerydp_addimage=0x7f020437;
        public static final int btn_scenerymap_traffic=0x7f020438;
        public static final int btn_scenrydetail_addperson=0x7f020439;
        public static final int btn_search_disport_home_search_selected=0x7f02043a;
        public static final int btn_searchpoi_trashbin=0x7f02043b;
        public static final int btn_selectpic_checktrue=0x7f02043c;
        public static final int btn_selectpic_pulldown=0x7f02043d;
        public static final int btn_selectpic_pullup=0x7f02043e;
        public static final int btn_service_detail_top_video=0x7f02043f;
        public static final int btn_shangshaixuan=0x7f020440;
        public static final int btn_share_big=0x7f020441;
        public static final int btn_share_red_pressed=0x7f020442;
        public static final int btn_share_red_rest=0x7f020443;
        public static final int btn_shoot_camera=0x7f020444;
        public static final int btn_shoot_flash_off=0x7f020445;
        public static final int btn_shoot_flash_on=0x7f020446;
        public static final int btn_shoot_insert=0x7f020447;
        public static final int btn_shoot_switch=0x7f020448;
        public static final int btn_shuffulepoi_drag=0x7f020449;
        public static final int btn_shuoming_blue=0x7f02044a;
        public static final int btn_star_bright=0x7f02044b;
        public static final int btn_star_grey=0x7f02044c;
        public static final int btn_ticket_code_down=0x7f02044d;
        public static final int btn_ticket_code_up=0x7f02044e;
        public static final int btn_ticket_detail_down=0x7f02044f;
        public static final int btn_ticket_detail_unavailable_down=0x7f020450;
        public static final int btn_ticket_detail_unavailable_up=0x7f020451;
        public static final int btn_ticket_detail_up=0x7f020452;
        public static final int btn_titlebar_back_black=0x7f020453;
        public static final int btn_titlebar_back_white=0x7f020454;
        public static final int btn_titlebar_camera=0x7f020455;
        public static final int btn_titlebar_cancel=0x7f020456;
        public static final int btn_titlebar_cancel_white=0x7f020457;
        public static final int btn_titlebar_checktrue=0x7f020458;
        public static final int btn_titlebar_finish=0x7f020459;
        public static final int btn_titlebar_goon=0x7f02045a;
        public static final int btn_titlebar_more_black=0x7f02045b;
        public static final int btn_titlebar_pulldown=0x7f02045c;
        public static final int btn_titlebar_pullup=0x7f02045d;
        public static final int btn_titlebar_record=0x7f02045e;
        public static final int btn_titlebar_share=0x7f02045f;
        public static final int btn_titlebar_sheet_down=0x7f020460;
        public static final int btn_titlebar_sheet_up=0x7f020461;
        public static final int btn_titlebar_shoucang_black=0x7f020462;
        public static final int btn_titlebar_shoucang_pressed=0x7f020463;
        public static final int btn_titlebar_trashbin=0x7f020464;
        public static final int btn_titlebar_uploadpic_checktrue=0x7f020465;
        public static final int btn_toolbar_detail_comment_green=0x7f020466;
        public static final int btn_toolbar_detail_delete_white=0x7f020467;
        public static final int btn_toolbar_detail_edit_gary=0x7f020468;
        public static final int btn_toolbar_detail_edit_green=0x7f020469;
        public static final int btn_toolbar_detail_favourite_on_green=0x7f02046a;
        public static final int btn_toolbar_detail_favourite_on_green_press=0x7f02046b;
        public static final int btn_toolbar_detail_morenote=0x7f02046c;
        public static final int btn_toolbar_detail_pic_off_green=0x7f02046d;
        public static final int btn_toolbar_detail_pic_on_green=0x7f02046e;
        public static final int btn_toolbar_detail_post_green=0x7f02046f;
        public static final int btn_toolbar_editnote_complete=0x7f020470;
        public static final int btn_toolbar_editnote_complete_unable=0x7f020471;
        public static final int btn_toolbar_editnote_finish_green=0x7f020472;
        public static final int btn_toolbar_editnote_more_green=0x7f020473;
        public static final int btn_toolbar_editnote_preview_green=0x7f020474;
        public static final int btn_toolbar_linkpoi_stepback=0x7f020475;
        public static final int btn_toolbar_travelnotelist_personalcenter=0x7f020476;
        public static final int btn_toolbar_travelnotelist_personalcenter_gary=0x7f020477;
        public static final int btn_train_detail_shuapiao_switch_off=0x7f020478;
        public static final int btn_train_detail_shuapiao_switch_on=0x7f020479;
        public static final int btn_travel_action_commen_disable=0x7f02047a;
        public static final int btn_travel_action_detail_rest=0x7f02047b;
        public static final int btn_travel_close=0x7f02047c;
        public static final int btn_travel_close_pressed=0x7f02047d;
        public static final int btn_travel_nojia=0x7f02047e;
        public static final int btn_travel_nojian=0x7f02047f;
        public static final int btn_travel_saleover_pressed=0x7f020480;
        public static final int btn_travelnotelist_addnew=0x7f020481;
        public static final int btn_use_red=0x7f020482;
        public static final int btn_use_red_pressed=0x7f020483;
        public static final int btn_video_input=0x7f020484;
        public static final int btn_vip_dianping=0x7f020485;
        public static final int btn_visa_overview_detail_vacation_consult=0x7f020486;
        public static final int btn_visa_overview_detail_vacation_consult_disable=0x7f020487;
        public static final int btn_vound_common_scan_rest=0x7f020488;
        public static final int btn_well_critique=0x7f020489;
        public static final int btn_well_critique_selected=0x7f02048a;
        public static final int btn_white_common_pressed=0x7f02048b;
        public static final int btn_white_common_rest=0x7f02048c;
        public static final int btn_xiashaixuan=0x7f02048d;
        public static final int btn_xuanzhe_down=0x7f02048e;
        public static final int btn_xuanzhe_up=0x7f02048f;
        public static final int btn_zby_details=0x7f020490;
        public static final int btn_zby_plus=0x7f020491;
        public static final int btn_zmy_wechartfriends_pressed=0x7f020492;
        public static final int btn_zmy_wechartfriends_rest=0x7f020493;
        public static final int bus=0x7f020494;
        public static final int but_service_homepage_mlx=0x7f020495;
        public static final int but_service_homepage_txx=0x7f020496;
        public static final int but_service_homepage_zjx=0x7f020497;
        public static final int button_add=0x7f020498;
        public static final int calendar_item_sel_bg=0x7f020499;
        public static final int car=0x7f02049a;
        public static final int cell_dancell_down=0x7f02049b;
        public static final int cell_dancell_up=0x7f02049c;
        public static final int chatting_selfhelp_bar_keyboard_drawable=0x7f02049d;
        public static final int check_bg_image=0x7f02049e;
        public static final int check_bg_style=0x7f02049f;
        public static final int checkbox_common_rest=0x7f0204a0;
        public static final int checkbox_common_selected=0x7f0204a1;
        public static final int checkbox_common_selected_rest=0x7f0204a2;
        public static final int checkbox_common_selector=0x7f0204a3;
        public static final int checkbox_hotel_rest=0x7f0204a4;
        public static final int checkbox_hotel_selected=0x7f0204a5;
        public static final int checkbox_hotel_selector=0x7f0204a6;
        public static final int checkbox_inlandtravel_selected=0x7f0204a7;
        public static final int checkbox_normal=0x7f0204a8;
        public static final int checkbox_pic_selected=0x7f0204a9;
        public static final int checkbox_pic_selected_rest=0x7f0204aa;
        public static final int checkbox_pic_selected_white_rest=0x7f0204ab;
        public static final int checkbox_pressed=0x7f0204ac;
        public static final int checkbox_style=0x7f0204ad;
        public static final int checkbox_travel_check=0x7f0204ae;
        public static final int checkbox_travel_check_not=0x7f0204af;
        public static final int checkbox_travel_rest=0x7f0204b0;
        public static final int checkbox_travel_selected=0x7f0204b1;
        public static final int circle_select_bg=0x7f0204b2;
        public static final int circle_unselect_bg=0x7f0204b3;
        public static final int collection_recommend_list_city_corner_bg=0x7f0204b4;
        public static final int com_taobao_tae_sdk_root_cer=0x7f0204b5;
        public static final int comm_listview_selector=0x7f0204b6;
        public static final int comment_advice_btn=0x7f0204b7;
        public static final int comment_bg=0x7f0204b8;
        public static final int comment_center_item_bg=0x7f0204b9;
        public static final int comment_divider_line=0x7f0204ba;
        public static final int comment_gray_square_bg=0x7f0204bb;
        public static final int comment_green_raduis_bg=0x7f0204bc;
        public static final int comment_image_raduis_bg=0x7f0204bd;
        public static final int comment_input_bg=0x7f0204be;
        public static final int comment_input_bg_raduis_bg=0x7f0204bf;
        public static final int comment_list_label_down=0x7f0204c0;
        public static final int comment_list_label_up=0x7f0204c1;
        public static final int comment_logout_buttom=0x7f0204c2;
        public static final int comment_red_square_bg=0x7f0204c3;
        public static final int comment_red_square_bg_white=0x7f0204c4;
        public static final int comment_result_label=0x7f0204c5;
        public static final int comment_result_order_down=0x7f0204c6;
        public static final int comment_result_order_selector=0x7f0204c7;
        public static final int comment_result_order_up=0x7f0204c8;
        public static final int comment_seven_black_raduis_bg=0x7f0204c9;
        public static final int comment_square_bg_white_1=0x7f0204ca;
        public static final int comment_square_bg_white_2=0x7f0204cb;
        public static final int comment_square_bg_white_3=0x7f0204cc;
        public static final int comment_sub_key_divider=0x7f0204cd;
        public static final int comment_sub_key_rating=0x7f0204ce;
        public static final int comment_ten_black_raduis_bg=0x7f0204cf;
        public static final int comment_voice_volume_left_drawable=0x7f0204d0;
        public static final int comment_voice_volume_right_drawable=0x7f0204d1;
        public static final int comments_ratingbar=0x7f0204d2;
        public static final int common_filter_clear_bg_selector=0x7f0204d3;
        public static final int common_line_left_blank=0x7f0204d4;
        public static final int common_line_top_with_left_blank=0x7f0204d5;
        public static final int common_oval_green=0x7f0204d6;
        public static final int common_oval_main_hint=0x7f0204d7;
        public static final int common_oval_red=0x7f0204d8;
        public static final int common_oval_white=0x7f0204d9;
        public static final int common_progress_wave=0x7f0204da;
        public static final int common_progress_wave_camera=0x7f0204db;
        public static final int common_raduis_bg=0x7f0204dc;
        public static final int common_red_selector=0x7f0204dd;
        public static final int comp_fail_00000=0x7f0204de;
        public static final int comp_fail_00001=0x7f0204df;
        public static final int comp_fail_00002=0x7f0204e0;
        public static final int comp_fail_00003=0x7f0204e1;
        public static final int comp_fail_00004=0x7f0204e2;
        public static final int comp_fail_00005=0x7f0204e3;
        public static final int comp_success_00000=0x7f0204e4;
        public static final int comp_success_00001=0x7f0204e5;
        public static final int comp_success_00002=0x7f0204e6;
        public static final int comp_success_00003=0x7f0204e7;
        public static final int comp_success_00004=0x7f0204e8;
        public static final int comp_success_00005=0x7f0204e9;
        public static final int corner_view=0x7f0204ea;
        public static final int corners_city_tag_bg=0x7f0204eb;
        public static final int counselor_rating=0x7f0204ec;
        public static final int counselor_write_rating=0x7f0204ed;
        public static final int create_tribe_icon=0x7f0204ee;
        public static final int cruise_numberbtn_bg=0x7f0204ef;
        public static final int daren_bg=0x7f0204f0;
        public static final int debug_bg_input=0x7f0204f1;
        public static final int debug_bg_panel=0x7f0204f2;
        public static final int debug_btn_assistivetouch=0x7f0204f3;
        public static final int debug_icon_account=0x7f0204f4;
        public static final int debug_icon_account_pressed=0x7f0204f5;
        public static final int debug_icon_hide=0x7f0204f6;
        public static final int debug_icon_hide_pressed=0x7f0204f7;
        public static final int debug_icon_home=0x7f0204f8;
        public static final int debug_icon_home_pressed=0x7f0204f9;
        public static final int debug_icon_more=0x7f0204fa;
        public static final int debug_icon_more_pressed=0x7f0204fb;
        public static final int debug_icon_record=0x7f0204fc;
        public static final int debug_icon_record_pressed=0x7f0204fd;
        public static final int debug_icon_scan=0x7f0204fe;
        public static final int debug_icon_scan_pressed=0x7f0204ff;
        public static final int debug_icon_screenshot=0x7f020500;
        public static final int debug_icon_screenshot_pressed=0x7f020501;
        public static final int debug_icon_setting=0x7f020502;
        public static final int debug_icon_setting_pressed=0x7f020503;
        public static final int debug_icon_uibox=0x7f020504;
        public static final int debug_icon_uibox_pressed=0x7f020505;
        public static final int debug_icon_version=0x7f020506;
        public static final int debug_icon_version_pressed=0x7f020507;
        public static final int debug_icon_webapp=0x7f020508;
        public static final int debug_icon_webapp_pressed=0x7f020509;
        public static final int debug_selector_icon_account=0x7f02050a;
        public static final int debug_selector_icon_hide=0x7f02050b;
        public static final int debug_selector_icon_home=0x7f02050c;
        public static final int debug_selector_icon_more=0x7f02050d;
        public static final int debug_selector_icon_record=0x7f02050e;
        public static final int debug_selector_icon_scan=0x7f02050f;
        public static final int debug_selector_icon_screenshot=0x7f020510;
        public static final int debug_selector_icon_setting=0x7f020511;
        public static final int debug_selector_icon_uibox=0x7f020512;
        public static final int debug_selector_icon_version=0x7f020513;
        public static final int debug_selector_icon_webapp=0x7f020514;
        public static final int dest_hot_recommend_bg=0x7f020515;
        public static final int destinationselect_biaoqian=0x7f020516;
        public static final int destinationselect_jiaobiao=0x7f020517;
        public static final int dialog_bg_click=0x7f020518;
        public static final int dialog_bg_normal=0x7f020519;
        public static final int dialog_button_down_bg=0x7f02051a;
        public static final int dialog_button_up_bg=0x7f02051b;
        public static final int diary_edit_del=0x7f02051c;
        public static final int diary_edit_pic_com=0x7f02051d;
        public static final int diary_edit_pic_date=0x7f02051e;
        public static final int diary_edit_pic_location=0x7f02051f;
        public static final int diary_edit_text=0x7f020520;
        public static final int diary_edit_text_select=0x7f020521;
        public static final int diary_index_add=0x7f020522;
        public static final int diary_index_addimage=0x7f020523;
        public static final int diary_index_addimage_select=0x7f020524;
        public static final int diary_index_bg=0x7f020525;
        public static final int diary_index_more=0x7f020526;
        public static final int diary_index_preview=0x7f020527;
        public static final int diary_index_take=0x7f020528;
        public static final int diary_index_take_select=0x7f020529;
        public static final int diary_index_tip=0x7f02052a;
        public static final int diary_index_write=0x7f02052b;
        public static final int diary_index_write_title=0x7f02052c;
        public static final int diary_index_writetext=0x7f02052d;
        public static final int diary_index_writetext_select=0x7f02052e;
        public static final int diary_info=0x7f02052f;
        public static final int discover_camera_more=0x7f020530;
        public static final int discover_guide_default_round=0x7f020531;
        public static final int discover_list_star=0x7f020532;
        public static final int discover_list_star_gray=0x7f020533;
        public static final int discovery_img_load_default=0x7f020534;
        public static final int discovery_list_location=0x7f020535;
        public static final int discovery_list_ratingbar=0x7f020536;
        public static final int discovery_tipsmask=0x7f020537;
        public static final int discovery_zuijia_background=0x7f020538;
        public static final int disport_arrow_down=0x7f020539;
        public static final int disport_arrow_filter_down_rest=0x7f02053a;
        public static final int disport_arrow_up=0x7f02053b;
        public static final int disport_bg_listpic=0x7f02053c;
        public static final int disport_filter_select=0x7f02053d;
        public static final int disport_guide_bg=0x7f02053e;
        public static final int disport_icon_recommond_city=0x7f02053f;
        public static final int disport_line_tab_expand_keyword=0x7f020540;
        public static final int downarrow_down_green=0x7f020541;
        public static final int downarrow_green=0x7f020542;
        public static final int emotion_group_icon=0x7f020543;
        public static final int emptystate_empty_image=0x7f020544;
        public static final int feedback_bg=0x7f020545;
        public static final int filter_mainitem_selector=0x7f020546;
        public static final int filter_parent_selector=0x7f020547;
        public static final int free_group_hotel_icon=0x7f020548;
        public static final int free_group_scenery_icon=0x7f020549;
        public static final int gradient_bg=0x7f02054a;
        public static final int gradient_bg_270=0x7f02054b;
        public static final int gradient_bg_90=0x7f02054c;
        public static final int gradient_corner_bg=0x7f02054d;
        public static final int gradient_vidio_item_bg=0x7f02054e;
        public static final int gradient_white_topic_bg=0x7f02054f;
        public static final int guide_arrow_indicator_list_right=0x7f020550;
        public static final int guide_bg_appraise_poi=0x7f020551;
        public static final int guide_bg_default_area_food=0x7f020552;
        public static final int guide_bg_default_area_hotel=0x7f020553;
        public static final int guide_bg_default_area_play=0x7f020554;
        public static final int guide_bg_default_area_shopping=0x7f020555;
        public static final int guide_bg_default_list_food=0x7f020556;
        public static final int guide_bg_default_list_hotel=0x7f020557;
        public static final int guide_bg_default_list_place=0x7f020558;
        public static final int guide_bg_default_list_place_2=0x7f020559;
        public static final int guide_bg_default_list_play=0x7f02055a;
        public static final int guide_bg_default_list_play_2=0x7f02055b;
        public static final int guide_bg_default_list_shopping=0x7f02055c;
        public static final int guide_bg_default_poi=0x7f02055d;
        public static final int guide_bg_default_poi_food=0x7f02055e;
        public static final int guide_bg_default_poi_hotel=0x7f02055f;
        public static final int guide_bg_default_poi_place=0x7f020560;
        public static final int guide_bg_default_poi_play=0x7f020561;
        public static final int guide_bg_default_poi_shopping=0x7f020562;
        public static final int guide_bg_listpic=0x7f020563;
        public static final int guide_bg_more_poi=0x7f020564;
        public static final int guide_bg_nextstation_default=0x7f020565;
        public static final int guide_bg_picture_food_poi=0x7f020566;
        public static final int guide_bg_picture_hotel_poi=0x7f020567;
        public static final int guide_bg_picture_place_poi=0x7f020568;
        public static final int guide_bg_picture_play_poi=0x7f020569;
        public static final int guide_bg_picture_poi=0x7f02056a;
        public static final int guide_bg_picture_shopping_poi=0x7f02056b;
        public static final int guide_bg_plan_poi=0x7f02056c;
        public static final int guide_bg_searchbox=0x7f02056d;
        public static final int guide_bg_single_default2_poi=0x7f02056e;
        public static final int guide_btn_been_poi=0x7f02056f;
        public static final int guide_btn_been_poi_selected=0x7f020570;
        public static final int guide_btn_enjoy_poi=0x7f020571;
        public static final int guide_btn_enjoy_poi_selected=0x7f020572;
        public static final int guide_btn_stop_poi=0x7f020573;
        public static final int guide_discover_blacklayer=0x7f020574;
        public static final int guide_down_arrow_green=0x7f020575;
        public static final int guide_headline_title_bg_clicked=0x7f020576;
        public static final int guide_headline_title_bg_normal=0x7f020577;
        public static final int guide_home_biaoqian=0x7f020578;
        public static final int guide_home_roundbg=0x7f020579;
        public static final int guide_icon_address_poi=0x7f02057a;
        public static final int guide_icon_appraise_poi=0x7f02057b;
        public static final int guide_icon_bottom_appraise=0x7f02057c;
        public static final int guide_icon_bottom_award=0x7f02057d;
        public static final int guide_icon_bottom_picture=0x7f02057e;
        public static final int guide_icon_bottom_plus=0x7f02057f;
        public static final int guide_icon_camera_poi=0x7f020580;
        public static final int guide_icon_collect_poi=0x7f020581;
        public static final int guide_icon_face_default=0x7f020582;
        public static final int guide_icon_goods_poi=0x7f020583;
        public static final int guide_icon_indicator_list_site=0x7f020584;
        public static final int guide_icon_information_poi=0x7f020585;
        public static final int guide_icon_lookpicture=0x7f020586;
        public static final int guide_icon_morepic_poi=0x7f020587;
        public static final int guide_icon_navi_detail_back=0x7f020588;
        public static final int guide_icon_place_poi=0x7f020589;
        public static final int guide_icon_read_faxian=0x7f02058a;
        public static final int guide_icon_toolbar_common_rest_them=0x7f02058b;
        public static final int guide_icon_traveler_poi=0x7f02058c;
        public static final int guide_icon_travelnote_poi=0x7f02058d;
        public static final int guide_icon_zby_toplist_first=0x7f02058e;
        public static final int guide_icon_zby_toplist_second=0x7f02058f;
        public static final int guide_icon_zby_toplist_third=0x7f020590;
        public static final int guide_iconbtn_search_delete=0x7f020591;
        public static final int guide_list_common_right=0x7f020592;
        public static final int guide_model_bg=0x7f020593;
        public static final int guide_newi_home_biaoqian=0x7f020594;
        public static final int guide_next_dest_poi_no_img=0x7f020595;
        public static final int guide_next_station_bg=0x7f020596;
        public static final int guide_poi_accommodation_order_title_background=0x7f020597;
        public static final int guide_travel_camera_no_image_button_background=0x7f020598;
        public static final int hot_super_hotel_mask=0x7f020599;
        public static final int hotel_arrow_down=0x7f02059a;
        public static final int hotel_arrow_down_green=0x7f02059b;
        public static final int hotel_arrow_up=0x7f02059c;
        public static final int hotel_checkbox_common_rest=0x7f02059d;
        public static final int hotel_home_round_rest=0x7f02059e;
        public static final int hotel_icon_fullhouse=0x7f02059f;
        public static final int hotel_indicator_order_logistics=0x7f0205a0;
        public static final int hotel_keyword_delete=0x7f0205a1;
        public static final int hotel_map_available=0x7f0205a2;
        public static final int hotel_map_choosen=0x7f0205a3;
        public static final int hotel_map_full=0x7f0205a4;
        public static final int hsicon_details_presale=0x7f0205a5;
        public static final int hsicon_indicator_detail_presale=0x7f0205a6;
        public static final int ic_train_fee_details=0x7f0205a7;
        public static final int icon=0x7f0205a8;
        public static final int icon2_navigation_cruise_detail_rest=0x7f0205a9;
        public static final int icon_0=0x7f0205aa;
        public static final int icon_1=0x7f0205ab;
        public static final int icon_10=0x7f0205ac;
        public static final int icon_13=0x7f0205ad;
        public static final int icon_14=0x7f0205ae;
        public static final int icon_15=0x7f0205af;
        public static final int icon_16=0x7f0205b0;
        public static final int icon_17=0x7f0205b1;
        public static final int icon_18=0x7f0205b2;
        public static final int icon_19=0x7f0205b3;
        public static final int icon_2=0x7f0205b4;
        public static final int icon_20=0x7f0205b5;
        public static final int icon_29=0x7f0205b6;
        public static final int icon_30=0x7f0205b7;
        public static final int icon_32=0x7f0205b8;
        public static final int icon_3u=0x7f0205b9;
        public static final int icon_4=0x7f0205ba;
        public static final int icon_5=0x7f0205bb;
        public static final int icon_6=0x7f0205bc;
        public static final int icon_7=0x7f0205bd;
        public static final int icon_8=0x7f0205be;
        public static final int icon_8c=0x7f0205bf;
        public static final int icon_8l=0x7f0205c0;
        public static final int icon_9=0x7f0205c1;
        public static final int icon_9c=0x7f0205c2;
        public static final int icon_9h=0x7f0205c3;
        public static final int icon_a1=0x7f0205c4;
        public static final int icon_a6=0x7f0205c5;
        public static final int icon_a9=0x7f0205c6;
        public static final int icon_a9w=0x7f0205c7;
        public static final int icon_a9y=0x7f0205c8;
        public static final int icon_aa=0x7f0205c9;
        public static final int icon_ab=0x7f0205ca;
        public static final int icon_about_common_rest=0x7f0205cb;
        public static final int icon_about_personal=0x7f0205cc;
        public static final int icon_abouttongcheng_common=0x7f0205cd;
        public static final int icon_abroad_common=0x7f0205ce;
        public static final int icon_abroad_order=0x7f0205cf;
        public static final int icon_ac=0x7f0205d0;
        public static final int icon_action_cruise_detail_ruzhuren_first=0x7f0205d1;
        public static final int icon_action_cruise_detail_ruzhuren_second=0x7f0205d2;
        public static final int icon_action_cruise_introduction_off=0x7f0205d3;
        public static final int icon_action_cruise_introduction_on=0x7f0205d4;
        public static final int icon_action_detail_leasedline=0x7f0205d5;
        public static final int icon_action_detail_questionmark=0x7f0205d6;
        public static final int icon_action_disport_close_rest=0x7f0205d7;
        public static final int icon_action_flight_rest=0x7f0205d8;
        public static final int icon_action_gny_order_rest_add=0x7f0205d9;
        public static final int icon_action_gny_order_rest_del=0x7f0205da;
        public static final int icon_action_gny_order_rest_delete=0x7f0205db;
        public static final int icon_action_nearby_map=0x7f0205dc;
        public static final int icon_activity_group_assistant_detail_rest=0x7f0205dd;
        public static final int icon_activity_rest=0x7f0205de;
        public static final int icon_add_accompany=0x7f0205df;
        public static final int icon_add_comment=0x7f0205e0;
        public static final int icon_add_common=0x7f0205e1;
        public static final int icon_add_common_selftrip=0x7f0205e2;
        public static final int icon_add_note=0x7f0205e3;
        public static final int icon_addpassenger=0x7f0205e4;
        public static final int icon_address_add_common=0x7f0205e5;
        public static final int icon_address_home_travelagencie=0x7f0205e6;
        public static final int icon_address_personal=0x7f0205e7;
        public static final int icon_adress_assitant=0x7f0205e8;
        public static final int icon_adviser_common_message_rest=0x7f0205e9;
        public static final int icon_ae=0x7f0205ea;
        public static final int icon_af=0x7f0205eb;
        public static final int icon_ah=0x7f0205ec;
        public static final int icon_ai=0x7f0205ed;
        public static final int icon_ak=0x7f0205ee;
        public static final int icon_album_camera=0x7f0205ef;
        public static final int icon_am=0x7f0205f0;
        public static final int icon_an=0x7f0205f1;
        public static final int icon_ap=0x7f0205f2;
        public static final int icon_appbar_appname=0x7f0205f3;
        public static final int icon_aq=0x7f0205f4;
        public static final int icon_ar=0x7f0205f5;
        public static final int icon_area_actionbar_collected=0x7f0205f6;
        public static final int icon_area_actionbar_uncollected=0x7f0205f7;
        public static final int icon_arrow_green=0x7f0205f8;
        public static final int icon_arrow_right_small=0x7f0205f9;
        public static final int icon_as=0x7f0205fa;
        public static final int icon_ashline_trip=0x7f0205fb;
        public static final int icon_ashround_trip=0x7f0205fc;
        public static final int icon_assistant_detail_rest=0x7f0205fd;
        public static final int icon_atlas_common_detail=0x7f0205fe;
        public static final int icon_attractions_adult=0x7f0205ff;
        public static final int icon_attractions_car=0x7f020600;
        public static final int icon_attractions_cheap=0x7f020601;
        public static final int icon_attractions_children=0x7f020602;
        public static final int icon_attractions_family=0x7f020603;
        public static final int icon_attractions_food=0x7f020604;
        public static final int icon_attractions_jiujing=0x7f020605;
        public static final int icon_attractions_oldman=0x7f020606;
        public static final int icon_attractions_other=0x7f020607;
        public static final int icon_attractions_package=0x7f020608;
        public static final int icon_attractions_preferential_treatment=0x7f020609;
        public static final int icon_attractions_student=0x7f02060a;
        public static final int icon_attractions_team=0x7f02060b;
        public static final int icon_ay=0x7f02060c;
        public static final int icon_az=0x7f02060d;
        public static final int icon_b7=0x7f02060e;
        public static final int icon_ba=0x7f02060f;
        public static final int icon_back=0x7f020610;
        public static final int icon_baitiao_hoteldetail=0x7f020611;
        public static final int icon_bankcard_personal=0x7f020612;
        public static final int icon_bd=0x7f020613;
        public static final int icon_bi=0x7f020614;
        public static final int icon_bk=0x7f020615;
        public static final int icon_blur=0x7f020616;
        public static final int icon_bottombar_service_detail1=0x7f020617;
        public static final int icon_bottombar_service_detail2=0x7f020618;
        public static final int icon_bottombar_service_detail3=0x7f020619;
        public static final int icon_box_critique=0x7f02061a;
        public static final int icon_br=0x7f02061b;
        public static final int icon_bt=0x7f02061c;
        public static final int icon_btn_action_member_passenger_rest=0x7f02061d;
        public static final int icon_btn_activity_common_listscreen_rest=0x7f02061e;
        public static final int icon_btn_activity_common_listscreen_select=0x7f02061f;
        public static final int icon_btn_add_assistant_detail_rest=0x7f020620;
        public static final int icon_btn_assistantpoi_list_edit_pressed=0x7f020621;
        public static final int icon_btn_assistantpoi_list_pressed=0x7f020622;
        public static final int icon_btn_assistantpoi_list_rest=0x7f020623;
        public static final int icon_btn_assistantpoi_write_rest=0x7f020624;
        public static final int icon_btn_calendar_common_listscreen_celect=0x7f020625;
        public static final int icon_btn_calendar_common_listscreen_rest=0x7f020626;
        public static final int icon_btn_cross_assistant_destinationpopup_select=0x7f020627;
        public static final int icon_btn_cross_store_detail_rest=0x7f020628;
        public static final int icon_btn_default_assistant_box_rest=0x7f020629;
        public static final int icon_btn_delete_assistant_detail_rest=0x7f02062a;
        public static final int icon_btn_destination_common_listscreen_celect=0x7f02062b;
        public static final int icon_btn_destination_common_listscreen_rest=0x7f02062c;
        public static final int icon_btn_edit_assistant_detail=0x7f02062d;
        public static final int icon_btn_edit_assistant_detail_rest=0x7f02062e;
        public static final int icon_btn_eye_wallet_homepage_off=0x7f02062f;
        public static final int icon_btn_eye_wallet_homepage_on=0x7f020630;
        public static final int icon_btn_funnel_common_listscreen_celect=0x7f020631;
        public static final int icon_btn_funnel_common_listscreen_disable=0x7f020632;
        public static final int icon_btn_funnel_common_listscreen_rest=0x7f020633;
        public static final int icon_btn_gesture_wallet_login_disable=0x7f020634;
        public static final int icon_btn_gesture_wallet_login_rest=0x7f020635;
        public static final int icon_btn_gesture_wallet_login_selected=0x7f020636;
        public static final int icon_btn_hot_common_listscreen_celect=0x7f020637;
        public static final int icon_btn_hot_common_listscreen_rest=0x7f020638;
        public static final int icon_btn_increase_assistant_detail_rest=0x7f020639;
        public static final int icon_btn_lishi_assistant_detail_rest=0x7f02063a;
        public static final int icon_btn_location_assistant_detail_rest=0x7f02063b;
        public static final int icon_btn_location_common_listscreen_celect=0x7f02063c;
        public static final int icon_btn_location_common_listscreen_disable=0x7f02063d;
        public static final int icon_btn_location_common_listscreen_rest=0x7f02063e;
        public static final int icon_btn_mode_common_listscreen_celect=0x7f02063f;
        public static final int icon_btn_mode_common_listscreen_rest=0x7f020640;
        public static final int icon_btn_navigation_assistant_detail_rest=0x7f020641;
        public static final int icon_btn_ording_assistant=0x7f020642;
        public static final int icon_btn_ording_assistant_green=0x7f020643;
        public static final int icon_btn_payment_write_rest=0x7f020644;
        public static final int icon_btn_phone_assistant_detail_rest=0x7f020645;
        public static final int icon_btn_phone_assistant_detailhotel_rest=0x7f020646;
        public static final int icon_btn_plus_store_detail_rest=0x7f020647;
        public static final int icon_btn_price_common_listscreen_celect=0x7f020648;
        public static final int icon_btn_price_common_listscreen_rest=0x7f020649;
        public static final int icon_btn_receiv_common_listscreen_celect=0x7f02064a;
        public static final int icon_btn_receiv_common_listscreen_rest=0x7f02064b;
        public static final int icon_btn_reserve_common_listscreen_celect=0x7f02064c;
        public static final int icon_btn_reserve_common_listscreen_rest=0x7f02064d;
        public static final int icon_btn_rili_assistant_detail_rest=0x7f02064e;
        public static final int icon_btn_rout_common_listscreen_celect=0x7f02064f;
        public static final int icon_btn_rout_common_listscreen_rest=0x7f020650;
        public static final int icon_btn_route_common_listscreen_celect=0x7f020651;
        public static final int icon_btn_route_common_listscreen_rest=0x7f020652;
        public static final int icon_btn_score_common_listscreen_celect=0x7f020653;
        public static final int icon_btn_score_common_listscreen_rest=0x7f020654;
        public static final int icon_btn_set_assistant_detail_rest=0x7f020655;
        public static final int icon_btn_set_common_listscreen_celect=0x7f020656;
        public static final int icon_btn_set_common_listscreen_rest=0x7f020657;
        public static final int icon_btn_share_assistant_detail_rest=0x7f020658;
        public static final int icon_btn_sort_common_listscreen_celect=0x7f020659;
        public static final int icon_btn_sort_common_listscreen_disable=0x7f02065a;
        public static final int icon_btn_sort_common_listscreen_rest=0x7f02065b;
        public static final int icon_btn_sortgreen_assistant_detail_rest=0x7f02065c;
        public static final int icon_btn_tick_assistant_destinationlist_select=0x7f02065d;
        public static final int icon_btn_time_common_listscreen_celect=0x7f02065e;
        public static final int icon_btn_time_common_listscreen_rest=0x7f02065f;
        public static final int icon_btn_train_addqiangpiao_add=0x7f020660;
        public static final int icon_btncircle_assistantpoi_write_rest=0x7f020661;
        public static final int icon_bulletin_common_homepage_rest=0x7f020662;
        public static final int icon_bulletin_cruise_order_disable=0x7f020663;
        public static final int icon_bulletin_cruise_order_rest=0x7f020664;
        public static final int icon_bulletin_detail_leasedline=0x7f020665;
        public static final int icon_bulletin_gny_detail_disable_xx=0x7f020666;
        public static final int icon_bulletin_gny_detail_tag=0x7f020667;
        public static final int icon_bulletin_gny_home_rest_jb=0x7f020668;
        public static final int icon_bulletin_personalcenter_audit=0x7f020669;
        public static final int icon_bulletin_personalcenter_auditfailed=0x7f02066a;
        public static final int icon_bulletin_successful=0x7f02066b;
        public static final int icon_bus_common=0x7f02066c;
        public static final int icon_bus_group_assistant_detail_rest=0x7f02066d;
        public static final int icon_bus_order=0x7f02066e;
        public static final int icon_busgroup_order=0x7f02066f;
        public static final int icon_button_commom_homepage_disable=0x7f020670;
        public static final int icon_bv=0x7f020671;
        public static final int icon_ca=0x7f020672;
        public static final int icon_calendar=0x7f020673;
        public static final int icon_cancel=0x7f020674;
        public static final int icon_car_common=0x7f020675;
        public static final int icon_car_contact_delete=0x7f020676;
        public static final int icon_car_plane_order=0x7f020677;
        public static final int icon_car_selfdrive_order=0x7f020678;
        public static final int icon_car_taxi_order=0x7f020679;
        public static final int icon_cell_assistant_detail_rest=0x7f02067a;
        public static final int icon_cell_cruise_introduction_bed_rest=0x7f02067b;
        public static final int icon_cell_cruise_introduction_hot_rest=0x7f02067c;
        public static final int icon_cell_cruise_introduction_restaurant_rest=0x7f02067d;
        public static final int icon_cell_cruise_introduction_shopping_rest=0x7f02067e;
        public static final int icon_cell_cruise_introduction_youji_reading_rest=0x7f02067f;
        public static final int icon_cell_cruise_introduction_youji_rest=0x7f020680;
        public static final int icon_cell_payment_purse_back_rest=0x7f020681;
        public static final int icon_cell_payment_purse_eyes_closed_rest=0x7f020682;
        public static final int icon_cell_payment_purse_eyes_rest=0x7f020683;
        public static final int icon_cell_payment_purse_more_rest=0x7f020684;
        public static final int icon_cell_payment_purse_set_active_rest=0x7f020685;
        public static final int icon_cell_service_detail_1=0x7f020686;
        public static final int icon_cell_service_detail_2=0x7f020687;
        public static final int icon_cell_service_detail_3=0x7f020688;
        public static final int icon_cell_service_homepage_appointment=0x7f020689;
        public static final int icon_cell_service_homepage_service=0x7f02068a;
        public static final int icon_cell_service_homepage_star=0x7f02068b;
        public static final int icon_cellothertickets_scenery_order=0x7f02068c;
        public static final int icon_cellprivilege_scenery_order=0x7f02068d;
        public static final int icon_cha=0x7f02068e;
        public static final int icon_checkin_personal=0x7f02068f;
        public static final int icon_ci=0x7f020690;
        public static final int icon_close=0x7f020691;
        public static final int icon_close_cruise_order_rest=0x7f020692;
        public static final int icon_cn=0x7f020693;
        public static final int icon_co=0x7f020694;
        public static final int icon_codeassistant=0x7f020695;
        public static final int icon_collect_expired=0x7f020696;
        public static final int icon_collect_failure=0x7f020697;
        public static final int icon_collect_find=0x7f020698;
        public static final int icon_comment_coin=0x7f020699;
        public static final int icon_comment_gray=0x7f02069a;
        public static final int icon_comment_microphone=0x7f02069b;
        public static final int icon_comment_neartravel=0x7f02069c;
        public static final int icon_comment_pic=0x7f02069d;
        public static final int icon_comment_range=0x7f02069e;
        public static final int icon_comment_sound_left1=0x7f02069f;
        public static final int icon_comment_sound_left2=0x7f0206a0;
        public static final int icon_comment_sound_left3=0x7f0206a1;
        public static final int icon_comment_sound_left4=0x7f0206a2;
        public static final int icon_comment_sound_left5=0x7f0206a3;
        public static final int icon_comment_sound_left6=0x7f0206a4;
        public static final int icon_comment_sound_left7=0x7f0206a5;
        public static final int icon_comment_sound_right1=0x7f0206a6;
        public static final int icon_comment_sound_right2=0x7f0206a7;
        public static final int icon_comment_sound_right3=0x7f0206a8;
        public static final int icon_comment_sound_right4=0x7f0206a9;
        public static final int icon_comment_sound_right5=0x7f0206aa;
        public static final int icon_comment_sound_right6=0x7f0206ab;
        public static final int icon_comment_sound_right7=0x7f0206ac;
        public static final int icon_common_detail_disable_chengcheng_blanknote=0x7f0206ad;
        public static final int icon_common_listnoresult=0x7f0206ae;
        public static final int icon_common_toplist_first=0x7f0206af;
        public static final int icon_common_toplist_second=0x7f0206b0;
        public static final int icon_common_toplist_third=0x7f0206b1;
        public static final int icon_community_camera=0x7f0206b2;
        public static final int icon_community_company=0x7f0206b3;
        public static final int icon_community_film=0x7f0206b4;
        public static final int icon_community_post=0x7f0206b5;
        public static final int icon_community_question=0x7f0206b6;
        public static final int icon_community_traveldairy=0x7f0206b7;
        public static final int icon_comparisonory_add_smallmap=0x7f0206b8;
        public static final int icon_consultant_disable_s=0x7f0206b9;
        public static final int icon_consultant_selected_s=0x7f0206ba;
        public static final int icon_cost_inlandtravel_recommend=0x7f0206bb;
        public static final int icon_countrytravel=0x7f0206bc;
        public static final int icon_creditcard_back=0x7f0206bd;
        public static final int icon_creditcard_front=0x7f0206be;
        public static final int icon_cruise_calendar=0x7f0206bf;
        public static final int icon_cruise_ma_order_rest=0x7f0206c0;
        public static final int icon_cruises_common=0x7f0206c1;
        public static final int icon_cruises_order=0x7f0206c2;
        public static final int icon_ctrip_comment=0x7f0206c3;
        public static final int icon_cx=0x7f0206c4;
        public static final int icon_cz=0x7f0206c5;
        public static final int icon_default1_commom_home=0x7f0206c6;
        public static final int icon_default_cell_personal=0x7f0206c7;
        public static final int icon_default_dangjizhidequ=0x7f0206c8;
        public static final int icon_default_daren=0x7f0206c9;
        public static final int icon_default_eight_home=0x7f0206ca;
        public static final int icon_default_empty=0x7f0206cb;
        public static final int icon_default_guonei=0x7f0206cc;
        public static final int icon_default_im=0x7f0206cd;
        public static final int icon_default_large_operating_home=0x7f0206ce;
        public static final int icon_default_order=0x7f0206cf;
        public static final int icon_default_sceneryhome=0x7f0206d0;
        public static final int icon_default_shijie=0x7f0206d1;
        public static final int icon_default_six_destination=0x7f0206d2;
        public static final int icon_default_six_home=0x7f0206d3;
        public static final int icon_default_small_operating_home=0x7f0206d4;
        public static final int icon_delete=0x7f0206d5;
        public static final int icon_delete_comment=0x7f0206d6;
        public static final int icon_delete_travel_freedom_scenery=0x7f0206d7;
        public static final int icon_delete_travelerinformation_common=0x7f0206d8;
        public static final int icon_destination_jieban=0x7f0206d9;
        public static final int icon_detail_comment=0x7f0206da;
        public static final int icon_detail_cruise_cancel_submit=0x7f0206db;
        public static final int icon_detail_disable_li=0x7f0206dc;
        public static final int icon_detail_label_noexplain=0x7f0206dd;
        public static final int icon_detail_like_normal=0x7f0206de;
        public static final int icon_detail_like_press=0x7f0206df;
        public static final int icon_detail_poi=0x7f0206e0;
        public static final int icon_detail_qutation_left=0x7f0206e1;
        public static final int icon_detail_qutation_right=0x7f0206e2;
        public static final int icon_detail_recommend=0x7f0206e3;
        public static final int icon_detail_share=0x7f0206e4;
        public static final int icon_detail_share_normal=0x7f0206e5;
        public static final int icon_detail_trashin=0x7f0206e6;
        public static final int icon_detail_video=0x7f0206e7;
        public static final int icon_detail_volume_off=0x7f0206e8;
        public static final int icon_detail_volume_on=0x7f0206e9;
        public static final int icon_details_address=0x7f0206ea;
        public static final int icon_details_arrows_down=0x7f0206eb;
        public static final int icon_details_arrows_up=0x7f0206ec;
        public static final int icon_details_attention=0x7f0206ed;
        public static final int icon_details_attractionscomment=0x7f0206ee;
        public static final int icon_details_comment=0x7f0206ef;
        public static final int icon_details_departuredate=0x7f0206f0;
        public static final int icon_details_dynamic=0x7f0206f1;
        public static final int icon_details_expense=0x7f0206f2;
        public static final int icon_details_friendlyreminder=0x7f0206f3;
        public static final int icon_details_gather=0x7f0206f4;
        public static final int icon_details_hotcomment=0x7f0206f5;
        public static final int icon_details_hotel=0x7f0206f6;
        public static final int icon_details_information=0x7f0206f7;
        public static final int icon_details_instructions=0x7f0206f8;
        public static final int icon_details_introduction=0x7f0206f9;
        public static final int icon_details_journey_attractions=0x7f0206fa;
        public static final int icon_details_journey_hotel=0x7f0206fb;
        public static final int icon_details_lineguide=0x7f0206fc;
        public static final int icon_details_location=0x7f0206fd;
        public static final int icon_details_map_hotel=0x7f0206fe;
        public static final int icon_details_map_hotel_checked=0x7f0206ff;
        public static final int icon_details_map_view=0x7f020700;
        public static final int icon_details_map_view_checked=0x7f020701;
        public static final int icon_details_modification=0x7f020702;
        public static final int icon_details_near=0x7f020703;
        public static final int icon_details_notice=0x7f020704;
        public static final int icon_details_onlineservice=0x7f020705;
        public static final int icon_details_packagetour=0x7f020706;
        public static final int icon_details_popup_delete=0x7f020707;
        public static final int icon_details_problem=0x7f020708;
        public static final int icon_details_raiders=0x7f020709;
        public static final int icon_details_recommend=0x7f02070a;
        public static final int icon_details_recommended=0x7f02070b;
        public static final int icon_details_scheduleanoverview=0x7f02070c;
        public static final int icon_details_seckill=0x7f02070d;
        public static final int icon_details_servicepromise=0x7f02070e;
        public static final int icon_details_starting=0x7f02070f;
        public static final int icon_details_supplier=0x7f020710;
        public static final int icon_details_thumb=0x7f020711;
        public static final int icon_details_trafficinformation=0x7f020712;
        public static final int icon_details_traveltips=0x7f020713;
        public static final int icon_details_visa=0x7f020714;
        public static final int icon_detials_profile=0x7f020715;
        public static final int icon_dianpingcom=0x7f020716;
        public static final int icon_dianying=0x7f020717;
        public static final int icon_dijia=0x7f020718;
        public static final int icon_discover_browse=0x7f020719;
        public static final int icon_discover_comment=0x7f02071a;
        public static final int icon_discover_distance=0x7f02071b;
        public static final int icon_discover_gone_selected=0x7f02071c;
        public static final int icon_discover_shoucang_selected=0x7f02071d;
        public static final int icon_discover_xiangqu_selected=0x7f02071e;
        public static final int icon_discovery_comment=0x7f02071f;
        public static final int icon_discovery_hotel_home_offer=0x7f020720;
        public static final int icon_discovery_hotel_home_page=0x7f020721;
        public static final int icon_discovery_hotel_on_vacation=0x7f020722;
        public static final int icon_discovery_like=0x7f020723;
        public static final int icon_discovery_like_on=0x7f020724;
        public static final int icon_discovery_praise=0x7f020725;
        public static final int icon_discovery_reads=0x7f020726;
        public static final int icon_discovery_share=0x7f020727;
        public static final int icon_disport_address=0x7f020728;
        public static final int icon_disport_address_poi=0x7f020729;
        public static final int icon_disport_back_common=0x7f02072a;
        public static final int icon_disport_comment_common=0x7f02072b;
        public static final int icon_disport_details_comment=0x7f02072c;
        public static final int icon_disport_details_recommend=0x7f02072d;
        public static final int icon_disport_details_thumb=0x7f02072e;
        public static final int icon_disport_details_top=0x7f02072f;
        public static final int icon_disport_guide01_common=0x7f020730;
        public static final int icon_disport_guide02_common=0x7f020731;
        public static final int icon_disport_horn=0x7f020732;
        public static final int icon_disport_indicator_label=0x7f020733;
        public static final int icon_disport_location_common=0x7f020734;
        public static final int icon_disport_map=0x7f020735;
        public static final int icon_disport_navigation_common=0x7f020736;
        public static final int icon_disport_near=0x7f020737;
        public static final int icon_disport_notice=0x7f020738;
        public static final int icon_disport_overseas_notice=0x7f020739;
        public static final int icon_disport_overseas_popup_dismiss=0x7f02073a;
        public static final int icon_disport_phone_pressed=0x7f02073b;
        public static final int icon_disport_phone_rest=0x7f02073c;
        public static final int icon_disport_play_theme=0x7f02073d;
        public static final int icon_disport_problem_common=0x7f02073e;
        public static final int icon_disport_shop_common=0x7f02073f;
        public static final int icon_disport_size1_common=0x7f020740;
        public static final int icon_disport_size2_common=0x7f020741;
        public static final int icon_disport_toolbar_common_rest_order_area=0x7f020742;
        public static final int icon_disport_toolbar_common_rest_them=0x7f020743;
        public static final int icon_disport_toolbar_common_selec_them=0x7f020744;
        public static final int icon_disport_toolbar_common_select_order_area=0x7f020745;
        public static final int icon_disport_traffic_common=0x7f020746;
        public static final int icon_dl=0x7f020747;
        public static final int icon_dotgreen_calendar_rest=0x7f020748;
        public static final int icon_dr=0x7f020749;
        public static final int icon_droplis_detail_drop=0x7f02074a;
        public static final int icon_droplist_detail_invoice=0x7f02074b;
        public static final int icon_droplist_detail_weixin=0x7f02074c;
        public static final int icon_droplist_gny_detai_bluedown=0x7f02074d;
        public static final int icon_droplist_gny_detai_blueup=0x7f02074e;
        public static final int icon_duanxin=0x7f02074f;
        public static final int icon_dunpai=0x7f020750;
        public static final int icon_dz=0x7f020751;
        public static final int icon_e5=0x7f020752;
        public static final int icon_edit=0x7f020753;
        public static final int icon_edit_common=0x7f020754;
        public static final int icon_edit_hotel=0x7f020755;
        public static final int icon_edit_travelerinformation_common=0x7f020756;
        public static final int icon_editvideo_arrow=0x7f020757;
        public static final int icon_ef=0x7f020758;
        public static final int icon_ek=0x7f020759;
        public static final int icon_end_assistant_homepage_rest=0x7f02075a;
        public static final int icon_end_assistant_homepage_selected=0x7f02075b;
        public static final int icon_end_trip=0x7f02075c;
        public static final int icon_erweima=0x7f02075d;
        public static final int icon_et=0x7f02075e;
        public static final int icon_eu=0x7f02075f;
        public static final int icon_explain=0x7f020760;
        public static final int icon_explain_confirmation=0x7f020761;
        public static final int icon_ey=0x7f020762;
        public static final int icon_fail_assistant_refund_page=0x7f020763;
        public static final int icon_failure_comment=0x7f020764;
        public static final int icon_farmhouse_order=0x7f020765;
        public static final int icon_favorable_deail_small=0x7f020766;
        public static final int icon_faxian_friend_guide=0x7f020767;
        public static final int icon_faxian_friend_mate=0x7f020768;
        public static final int icon_faxian_friend_question=0x7f020769;
        public static final int icon_faxian_friend_travels=0x7f02076a;
        public static final int icon_faxian_hot=0x7f02076b;
        public static final int icon_faxian_place=0x7f02076c;
        public static final int icon_fd=0x7f02076d;
        public static final int icon_fenxiang=0x7f02076e;
        public static final int icon_film_common=0x7f02076f;
        public static final int icon_film_order=0x7f020770;
        public static final int icon_filter_common_moreselected=0x7f020771;
        public static final int icon_filter_common_multiselected=0x7f020772;
        public static final int icon_filter_gny_list_selected_gx=0x7f020773;
        public static final int icon_filter_gny_list_selected_over=0x7f020774;
        public static final int icon_filter_gny_order_selected_select=0x7f020775;
        public static final int icon_filter_normal=0x7f020776;
        public static final int icon_filter_press=0x7f020777;
        public static final int icon_fire_panicbuying_home=0x7f020778;
        public static final int icon_fish_im=0x7f020779;
        public static final int icon_flight_common=0x7f02077a;
        public static final int icon_flight_company=0x7f02077b;
        public static final int icon_flight_default=0x7f02077c;
        public static final int icon_flight_delivery=0x7f02077d;
        public static final int icon_flight_order=0x7f02077e;
        public static final int icon_flight_pickup=0x7f02077f;
        public static final int icon_flight_pricetrends=0x7f020780;
        public static final int icon_flight_screen=0x7f020781;
        public static final int icon_flight_shield=0x7f020782;
        public static final int icon_flight_telephone=0x7f020783;
        public static final int icon_flight_traffic=0x7f020784;
        public static final int icon_flighthome_bz=0x7f020785;
        public static final int icon_flightlist_arrow=0x7f020786;
        public static final int icon_flightto_common=0x7f020787;
        public static final int icon_flightword_right=0x7f020788;
        public static final int icon_flightword_wrong=0x7f020789;
        public static final int icon_fm=0x7f02078a;
        public static final int icon_food_group_assistant_detail_rest=0x7f02078b;
        public static final int icon_fu=0x7f02078c;
        public static final int icon_fullhouse=0x7f02078d;
        public static final int icon_fv=0x7f02078e;
        public static final int icon_g5=0x7f02078f;
        public static final int icon_ga=0x7f020790;
        public static final int icon_ge=0x7f020791;
        public static final int icon_get_assistant_homepage_rest=0x7f020792;
        public static final int icon_gift_comment_personal=0x7f020793;
        public static final int icon_gj=0x7f020794;
        public static final int icon_gny_back=0x7f020795;
        public static final int icon_gny_go=0x7f020796;
        public static final int icon_gny_homepage_default=0x7f020797;
        public static final int icon_gny_homepage_rest_rm=0x7f020798;
        public static final int icon_gny_homepage_selected_rm=0x7f020799;
        public static final int icon_gold_member_personal_rest=0x7f02079a;
        public static final int icon_grade_member_personal_rest=0x7f02079b;
        public static final int icon_green_line=0x7f02079c;
        public static final int icon_greenline_trip=0x7f02079d;
        public static final int icon_greenround_trip=0x7f02079e;
        public static final int icon_groupon_hotel_home_page=0x7f02079f;
        public static final int icon_groupticket_scenery=0x7f0207a0;
        public static final int icon_gs=0x7f0207a1;
        public static final int icon_guanzhu=0x7f0207a2;
        public static final int icon_guide_deail_common=0x7f0207a3;
        public static final int icon_guide_order=0x7f0207a4;
        public static final int icon_gx=0x7f0207a5;
        public static final int icon_gy=0x7f0207a6;
        public static final int icon_ha=0x7f0207a7;
        public static final int icon_handchecktips=0x7f0207a8;
        public static final int icon_head_critique=0x7f0207a9;
        public static final int icon_head_critique_consultant=0x7f0207aa;
        public static final int icon_head_portrait=0x7f0207ab;
        public static final int icon_headportrait=0x7f0207ac;
        public static final int icon_hint_deail_small=0x7f0207ad;
        public static final int icon_history_assistant_list_rest=0x7f0207ae;
        public static final int icon_ho=0x7f0207af;
        public static final int icon_holiday_home_rest=0x7f0207b0;
        public static final int icon_home_box=0x7f0207b1;
        public static final int icon_home_camera=0x7f0207b2;
        public static final int icon_home_camera_selected=0x7f0207b3;
        public static final int icon_home_default_big=0x7f0207b4;
        public static final int icon_home_default_small=0x7f0207b5;
        public static final int icon_home_favorite_off=0x7f0207b6;
        public static final int icon_home_favorite_on=0x7f0207b7;
        public static final int icon_home_faxian=0x7f0207b8;
        public static final int icon_home_faxian_selected=0x7f0207b9;
        public static final int icon_home_my=0x7f0207ba;
        public static final int icon_home_my_selected=0x7f0207bb;
        public static final int icon_home_place=0x7f0207bc;
        public static final int icon_home_place_selected=0x7f0207bd;
        public static final int icon_home_screenshotfish=0x7f0207be;
        public static final int icon_home_search=0x7f0207bf;
        public static final int icon_home_shouye=0x7f0207c0;
        public static final int icon_home_shouye_selected=0x7f0207c1;
        public static final int icon_home_travelagencie=0x7f0207c2;
        public static final int icon_home_user=0x7f0207c3;
        public static final int icon_home_user_selected=0x7f0207c4;
        public static final int icon_home_wo=0x7f0207c5;
        public static final int icon_home_wo_green=0x7f0207c6;
        public static final int icon_home_xingc=0x7f0207c7;
        public static final int icon_home_xingc_selected=0x7f0207c8;
        public static final int icon_horizontal_list_divider=0x7f0207c9;
        public static final int icon_horn_consultants_detail=0x7f0207ca;
        public static final int icon_hostel=0x7f0207cb;
        public static final int icon_hot_list_home=0x7f0207cc;
        public static final int icon_hotel_addtraver=0x7f0207cd;
        public static final int icon_hotel_area_rest=0x7f0207ce;
        public static final int icon_hotel_arrow=0x7f0207cf;
        public static final int icon_hotel_arrowhead_common=0x7f0207d0;
        public static final int icon_hotel_bar=0x7f0207d1;
        public static final int icon_hotel_bathroom=0x7f0207d2;
        public static final int icon_hotel_bathroom_rest=0x7f0207d3;
        public static final int icon_hotel_bed_rest=0x7f0207d4;
        public static final int icon_hotel_box=0x7f0207d5;
        public static final int icon_hotel_breakfast_rest=0x7f0207d6;
        public static final int icon_hotel_bus=0x7f0207d7;
        public static final int icon_hotel_bus_rest=0x7f0207d8;
        public static final int icon_hotel_cell_list_sale_rest=0x7f0207d9;
        public static final int icon_hotel_common=0x7f0207da;
        public static final int icon_hotel_detail_airplane=0x7f0207db;
        public static final int icon_hotel_detail_bus=0x7f0207dc;
        public static final int icon_hotel_detail_final=0x7f0207dd;
        public static final int icon_hotel_detail_occupying=0x7f0207de;
        public static final int icon_hotel_detail_scene=0x7f0207df;
        public static final int icon_hotel_detail_ship=0x7f0207e0;
        public static final int icon_hotel_detail_subway=0x7f0207e1;
        public static final int icon_hotel_detail_train=0x7f0207e2;
        public static final int icon_hotel_details_arrows_down=0x7f0207e3;
        public static final int icon_hotel_details_arrows_down_blue=0x7f0207e4;
        public static final int icon_hotel_details_arrows_up=0x7f0207e5;
        public static final int icon_hotel_details_arrows_up_blue=0x7f0207e6;
        public static final int icon_hotel_dryer=0x7f0207e7;
        public static final int icon_hotel_dryer_rest=0x7f0207e8;
        public static final int icon_hotel_empty=0x7f0207e9;
        public static final int icon_hotel_facilities=0x7f0207ea;
        public static final int icon_hotel_freeparking=0x7f0207eb;
        public static final int icon_hotel_freeparking_rest=0x7f0207ec;
        public static final int icon_hotel_freewalker_airportpickup=0x7f0207ed;
        public static final int icon_hotel_freewalker_broadband=0x7f0207ee;
        public static final int icon_hotel_freewalker_bus=0x7f0207ef;
        public static final int icon_hotel_freewalker_disability=0x7f0207f0;
        public static final int icon_hotel_freewalker_family=0x7f0207f1;
        public static final int icon_hotel_freewalker_gym=0x7f0207f2;
        public static final int icon_hotel_freewalker_park=0x7f0207f3;
        public static final int icon_hotel_freewalker_pet=0x7f0207f4;
        public static final int icon_hotel_freewalker_restaurant=0x7f0207f5;
        public static final int icon_hotel_freewalker_smoke=0x7f0207f6;
        public static final int icon_hotel_freewalker_socket=0x7f0207f7;
        public static final int icon_hotel_freewalker_spa=0x7f0207f8;
        public static final int icon_hotel_freewalker_swimming=0x7f0207f9;
        public static final int icon_hotel_freewalker_water=0x7f0207fa;
        public static final int icon_hotel_freewalker_wifi=0x7f0207fb;
        public static final int icon_hotel_group_assistant_detail_rest=0x7f0207fc;
        public static final int icon_hotel_gym=0x7f0207fd;
        public static final int icon_hotel_gym_rest=0x7f0207fe;
        public static final int icon_hotel_holiday_common=0x7f0207ff;
        public static final int icon_hotel_home_location_pressed=0x7f020800;
        public static final int icon_hotel_home_location_rest=0x7f020801;
        public static final int icon_hotel_internet=0x7f020802;
        public static final int icon_hotel_list_destination=0x7f020803;
        public static final int icon_hotel_list_filter=0x7f020804;
        public static final int icon_hotel_list_filter_selected=0x7f020805;
        public static final int icon_hotel_list_location=0x7f020806;
        public static final int icon_hotel_list_price=0x7f020807;
        public static final int icon_hotel_list_sequence=0x7f020808;
        public static final int icon_hotel_luggage=0x7f020809;
        public static final int icon_hotel_luggage_rest=0x7f02080a;
        public static final int icon_hotel_map=0x7f02080b;
        public static final int icon_hotel_meetingroom=0x7f02080c;
        public static final int icon_hotel_meetingroom_rest=0x7f02080d;
        public static final int icon_hotel_navi_detail_back=0x7f02080e;
        public static final int icon_hotel_navi_detail_favorite_off=0x7f02080f;
        public static final int icon_hotel_navi_detail_favorite_on=0x7f020810;
        public static final int icon_hotel_navi_detail_share=0x7f020811;
        public static final int icon_hotel_on_vacation=0x7f020812;
        public static final int icon_hotel_order=0x7f020813;
        public static final int icon_hotel_parking=0x7f020814;
        public static final int icon_hotel_parking_rest=0x7f020815;
        public static final int icon_hotel_person_rest=0x7f020816;
        public static final int icon_hotel_phone=0x7f020817;
        public static final int icon_hotel_popup_delete=0x7f020818;
        public static final int icon_hotel_real_time=0x7f020819;
        public static final int icon_hotel_restaraunt=0x7f02081a;
        public static final int icon_hotel_restaraunt_rest=0x7f02081b;
        public static final int icon_hotel_result_common=0x7f02081c;
        public static final int icon_hotel_result_common03=0x7f02081d;
        public static final int icon_hotel_scenery=0x7f02081e;
        public static final int icon_hotel_scenerybg=0x7f02081f;
        public static final int icon_hotel_selected_left=0x7f020820;
        public static final int icon_hotel_selected_normal=0x7f020821;
        public static final int icon_hotel_selected_right=0x7f020822;
        public static final int icon_hotel_selected_youth=0x7f020823;
        public static final int icon_hotel_shuttle=0x7f020824;
        public static final int icon_hotel_shuttle_rest=0x7f020825;
        public static final int icon_hotel_smoke=0x7f020826;
        public static final int icon_hotel_smoke_rest=0x7f020827;
        public static final int icon_hotel_spa=0x7f020828;
        public static final int icon_hotel_stairs_rest=0x7f020829;
        public static final int icon_hotel_swimming=0x7f02082a;
        public static final int icon_hotel_swimming_rest=0x7f02082b;
        public static final int icon_hotel_wakeup=0x7f02082c;
        public static final int icon_hotel_wakeup_rest=0x7f02082d;
        public static final int icon_hotel_water=0x7f02082e;
        public static final int icon_hotel_water_rest=0x7f02082f;
        public static final int icon_hotel_wifi=0x7f020830;
        public static final int icon_hotel_wifi_rest=0x7f020831;
        public static final int icon_hotelgroup_order=0x7f020832;
        public static final int icon_hotelhome_find=0x7f020833;
        public static final int icon_hotellist_parking=0x7f020834;
        public static final int icon_hotellist_wifi=0x7f020835;
        public static final int icon_hotelorder_success=0x7f020836;
        public static final int icon_hotelzf_bm=0x7f020837;
        public static final int icon_hotelzf_xl=0x7f020838;
        public static final int icon_hotline_consultants_goodline=0x7f020839;
        public static final int icon_hour_room_hotel_common=0x7f02083a;
        public static final int icon_hu=0x7f02083b;
        public static final int icon_hwwl_order=0x7f02083c;
        public static final int icon_hx=0x7f02083d;
        public static final int icon_hy=0x7f02083e;
        public static final int icon_im_assistant_list_rest=0x7f02083f;
        public static final int icon_inboundtravel_common=0x7f020840;
        public static final int icon_inboundtravel_order=0x7f020841;
        public static final int icon_indicator_clock_rest=0x7f020842;
        public static final int icon_indicator_common_detail=0x7f020843;
        public static final int icon_indicator_common_detail_atlas=0x7f020844;
        public static final int icon_indicator_detail_comment=0x7f020845;
        public static final int icon_indicator_detail_like_normal=0x7f020846;
        public static final int icon_indicator_detail_like_press=0x7f020847;
        public static final int icon_indicator_detail_location_disable=0x7f020848;
        public static final int icon_indicator_detail_location_link=0x7f020849;
        public static final int icon_indicator_detail_money=0x7f02084a;
        public static final int icon_indicator_detail_people=0x7f02084b;
        public static final int icon_indicator_detail_way=0x7f02084c;
        public static final int icon_indicator_editnote_date_select=0x7f02084d;
        public static final int icon_indicator_editnote_draft=0x7f02084e;
        public static final int icon_indicator_editnote_name=0x7f02084f;
        public static final int icon_indicator_editnote_question=0x7f020850;
        public static final int icon_indicator_flight_greencheck=0x7f020851;
        public static final int icon_indicator_flight_lastmessage=0x7f020852;
        public static final int icon_indicator_flight_message_line=0x7f020853;
        public static final int icon_indicator_flight_newmessage=0x7f020854;
        public static final int icon_indicator_flight_people=0x7f020855;
        public static final int icon_indicator_flight_seat=0x7f020856;
        public static final int icon_indicator_flight_submit=0x7f020857;
        public static final int icon_indicator_food_rest=0x7f020858;
        public static final int icon_indicator_gny_detail_aircraft=0x7f020859;
        public static final int icon_indicator_gny_detail_bus=0x7f02085a;
        public static final int icon_indicator_gny_detail_cruise=0x7f02085b;
        public static final int icon_indicator_gny_detail_rest_food=0x7f02085c;
        public static final int icon_indicator_gny_detail_rest_yw=0x7f02085d;
        public static final int icon_indicator_gny_detail_train=0x7f02085e;
        public static final int icon_indicator_gny_homepage_arrow=0x7f02085f;
        public static final int icon_indicator_gny_homepage_baokuan=0x7f020860;
        public static final int icon_indicator_gny_homepage_remen1=0x7f020861;
        public static final int icon_indicator_gny_homepage_zhuti=0x7f020862;
        public static final int icon_indicator_gny_list_disable_tj=0x7f020863;
        public static final int icon_indicator_gny_xcqr_disable_hotel=0x7f020864;
        public static final int icon_indicator_hotel_homepage_gift=0x7f020865;
        public static final int icon_indicator_hotel_keyword_administration=0x7f020866;
        public static final int icon_indicator_hotel_keyword_brand=0x7f020867;
        public static final int icon_indicator_hotel_keyword_business=0x7f020868;
        public static final int icon_indicator_hotel_keyword_business_airport=0x7f020869;
        public static final int icon_indicator_hotel_keyword_business_scenicspot=0x7f02086a;
        public static final int icon_indicator_hotel_keyword_history=0x7f02086b;
        public static final int icon_indicator_hotel_keyword_hotspot=0x7f02086c;
        public static final int icon_indicator_hotel_keyword_subway=0x7f02086d;
        public static final int icon_indicator_linkpoi_drag=0x7f02086e;
        public static final int icon_indicator_linkpoi_entertainment=0x7f02086f;
        public static final int icon_indicator_linkpoi_food=0x7f020870;
        public static final int icon_indicator_linkpoi_hotel=0x7f020871;
        public static final int icon_indicator_linkpoi_landscape=0x7f020872;
        public static final int icon_indicator_linkpoi_null=0x7f020873;
        public static final int icon_indicator_linkpoi_other=0x7f020874;
        public static final int icon_indicator_linkpoi_shopping=0x7f020875;
        public static final int icon_indicator_linkpoi_transport=0x7f020876;
        public static final int icon_indicator_order_rest=0x7f020877;
        public static final int icon_indicator_order_rest2=0x7f020878;
        public static final int icon_indicator_ordertracking=0x7f020879;
        public static final int icon_indicator_ordertracking_disable=0x7f02087a;
        public static final int icon_indicator_ordertrackingline=0x7f02087b;
        public static final int icon_indicator_plane_rest=0x7f02087c;
        public static final int icon_indicator_rest_checkmark=0x7f02087d;
        public static final int icon_indicator_sale_rest=0x7f02087e;
        public static final int icon_indicator_scenery_detail_d=0x7f02087f;
        public static final int icon_indicator_scenery_detail_dp=0x7f020880;
        public static final int icon_indicator_scenery_detail_dt=0x7f020881;
        public static final int icon_indicator_scenery_detail_gg=0x7f020882;
        public static final int icon_indicator_scenery_detail_gt=0x7f020883;
        public static final int icon_indicator_scenery_detail_jj=0x7f020884;
        public static final int icon_indicator_scenery_detail_jt=0x7f020885;
        public static final int icon_indicator_scenery_detail_ts=0x7f020886;
        public static final int icon_indicator_scenery_detail_xs=0x7f020887;
        public static final int icon_indicator_scenery_detail_xz=0x7f020888;
        public static final int icon_indicator_scenery_homepage_pic=0x7f020889;
        public static final int icon_indicator_scenery_order_close=0x7f02088a;
        public static final int icon_indicator_scenery_order_dh=0x7f02088b;
        public static final int icon_indicator_scenery_order_dtdh=0x7f02088c;
        public static final int icon_indicator_scenery_order_hcp=0x7f02088d;
        public static final int icon_indicator_scenery_order_jd=0x7f02088e;
        public static final int icon_indicator_scenery_order_jdts=0x7f02088f;
        public static final int icon_indicator_scenery_order_js=0x7f020890;
        public static final int icon_indicator_scenery_order_jt=0x7f020891;
        public static final int icon_indicator_scenery_order_kfsj=0x7f020892;
        public static final int icon_indicator_scenery_order_tj=0x7f020893;
		public static final int icon_indicator_scenery_order_tjjp=0x7f020894;
		public static final int icon_indicator_scenery_order_ts=0x7f020895;
		public static final int icon_indicator_scenery_sc=0x7f020896;
		public static final int icon_indicator_search_rest =0x7f020897;
		public static final int icon_indicator_searchpoi_create =0x7f020898;
		public static final int icon_indicator_searchpoi_entertain =0x7f020899;
		public static final int icon_indicator_searchpoi_food=0x7f02089a;
		public static final int icon_indicator_searchpoi_hotel=0x7f02089b;
		public static final int icon_indicator_searchpoi_landscape=0x7f02089c;
		public static final int icon_indicator_searchpoi_other=0x7f02089d;
		public static final int icon_indicator_searchpoi_shopping=0x7f02089e;
		public static final int icon_indicator_searchpoi_transport=0x7f02089f;
		public static final int icon_indicator_service_list=0x7f0208a0;
		public static final int icon_indicator_success=0x7f0208a1;
		public static final int icon_indicator_time_rest=0x7f0208a2;
		public static final int icon_indicator_warning=0x7f0208a3;
		public static final int icon_indicator_zmy_list_selected=0x7f0208a4;
		public static final int icon_indicator_zmy_order_rest_message=0x7f0208a5;
		public static final int icon_indicator_zmy_order_rest_revise=0x7f0208a6;
		public static final int icon_inland_comment=0x7f0208a7;
		public static final int icon_inland_freewalker_tag=0x7f0208a8;
		public static final int icon_inland_group_tag=0x7f0208a9;
		public static final int icon_inlandtravel_arrow_common=0x7f0208aa;
		public static final int icon_inlandtravel_assemblyroom=0x7f0208ab;
		public static final int icon_inlandtravel_bus=0x7f0208ac;
		public static final int icon_inlandtravel_calendar=0x7f0208ad;
		public static final int icon_inlandtravel_calendar_close=0x7f0208ae;
		public static final int icon_inlandtravel_cancel=0x7f0208af;
		public static final int icon_inlandtravel_circle_common=0x7f0208b0;
		public static final int icon_inlandtravel_cost_children=0x7f0208b1;
		public static final int icon_inlandtravel_cost_deail=0x7f0208b2;
		public static final int icon_inlandtravel_details_map_xlocation=0x7f0208b3;
		public static final int icon_inlandtravel_domestic_close=0x7f0208b4;
		public static final int icon_inlandtravel_down_arrow=0x7f0208b5;
		public static final int icon_inlandtravel_exclusive_deail=0x7f0208b6;
		public static final int icon_inlandtravel_free=0x7f0208b7;
		public static final int icon_inlandtravel_freeparking=0x7f0208b8;
		public static final int icon_inlandtravel_greenline_common=0x7f0208b9;
		public static final int icon_inlandtravel_guide_arrowhead02_common=0x7f0208ba;
		public static final int icon_inlandtravel_guide_comment_common=0x7f0208bb;
		public static final int icon_inlandtravel_guide_experience_common=0x7f0208bc;
		public static final int icon_inlandtravel_guide_traveling_person_common=0x7f0208bd;
		public static final int icon_inlandtravel_gym=0x7f0208be;
		public static final int icon_inlandtravel_imperialcrown_common=0x7f0208bf;
		public static final int icon_inlandtravel_indicator_deail_disable=0x7f0208c0;
		public static final int icon_inlandtravel_interlocution_deail=0x7f0208c1;
		public static final int icon_inlandtravel_internet=0x7f0208c2;
		public static final int icon_inlandtravel_label_selected=0x7f0208c3;
		public static final int icon_inlandtravel_label_unselected=0x7f0208c4;
		public static final int icon_inlandtravel_lbs_deail=0x7f0208c5;
		public static final int icon_inlandtravel_linetwo_common=0x7f0208c6;
		public static final int icon_inlandtravel_list_calendar=0x7f0208c7;
		public static final int icon_inlandtravel_list_calendar_dissle=0x7f0208c8;
		public static final int icon_inlandtravel_meal=0x7f0208c9;
		public static final int icon_inlandtravel_notice_common=0x7f0208ca;
		public static final int icon_inlandtravel_other=0x7f0208cb;
		public static final int icon_inlandtravel_popup_delete=0x7f0208cc;
		public static final int icon_inlandtravel_scenicspot=0x7f0208cd;
		public static final int icon_inlandtravel_search=0x7f0208ce;
		public static final int icon_inlandtravel_selftrip_collection_common=0x7f0208cf;
		public static final int icon_inlandtravel_selftrip_hotline_common=0x7f0208d0;
		public static final int icon_inlandtravel_shopping=0x7f0208d1;
		public static final int icon_inlandtravel_shuttle=0x7f0208d2;
		public static final int icon_inlandtravel_survey_hotel=0x7f0208d3;
		public static final int icon_inlandtravel_swimming=0x7f0208d4;
		public static final int icon_inlandtravel_traffic=0x7f0208d5;
		public static final int icon_inlandtravel_travel=0x7f0208d6;
		public static final int icon_inlandtravel_vacation_details_top=0x7f0208d7;
		public static final int icon_inlandtravel_wifi=0x7f0208d8;
		public static final int icon_inlantravel_cloes_common=0x7f0208d9;
		public static final int icon_interrogation_assistant_list_rest=0x7f0208da;
		public static final int icon_introduces_consultants_line=0x7f0208db;
		public static final int icon_invoice_deail_small=0x7f0208dc;
		public static final int icon_jd=0x7f0208dd;
		public static final int icon_jianshebank=0x7f0208de;
		public static final int icon_jiaotongpoi_tieshi=0x7f0208df;
		public static final int icon_jinghua_discover=0x7f0208e0;
		public static final int icon_jiudianrenzheng=0x7f0208e1;
		public static final int icon_jk=0x7f0208e2;
		public static final int icon_jl=0x7f0208e3;
		public static final int icon_jp=0x7f0208e4;
		public static final int icon_jq=0x7f0208e5;
		public static final int icon_jr=0x7f0208e6;
		public static final int icon_ka=0x7f0208e7;
		public static final int icon_ke=0x7f0208e8;
		public static final int icon_kefu=0x7f0208e9;
		public static final int icon_kindly_remind_common=0x7f0208ea;
		public static final int icon_kl=0x7f0208eb;
		public static final int icon_kn=0x7f0208ec;
		public static final int icon_kong=0x7f0208ed;
		public static final int icon_kq=0x7f0208ee;
		public static final int icon_kr=0x7f0208ef;
		public static final int icon_ku=0x7f0208f0;
		public static final int icon_ky=0x7f0208f1;
		public static final int icon_la=0x7f0208f2;
		public static final int icon_language_im=0x7f0208f3;
		public static final int icon_left_quotes=0x7f0208f4;
		public static final int icon_level1_service=0x7f0208f5;
		public static final int icon_level2_service=0x7f0208f6;
		public static final int icon_level3_service=0x7f0208f7;
		public static final int icon_level4_service=0x7f0208f8;
		public static final int icon_level5_service=0x7f0208f9;
		public static final int icon_lh=0x7f0208fa;
		public static final int icon_lin_im=0x7f0208fb;
		public static final int icon_lishi=0x7f0208fc;
		public static final int icon_list_all=0x7f0208fd;
		public static final int icon_list_attraction=0x7f0208fe;
		public static final int icon_list_common_rest_comment=0x7f0208ff;
		public static final int icon_list_deal_alipay=0x7f020900;
		public static final int icon_list_deal_creditcard=0x7f020901;
		public static final int icon_list_deal_kuaiqian=0x7f020902;
		public static final int icon_list_deal_lianlian=0x7f020903;
		public static final int icon_list_deal_qq=0x7f020904;
		public static final int icon_list_deal_unionpay=0x7f020905;
		public static final int icon_list_deal_weixin=0x7f020906;
		public static final int icon_list_deal_yilian=0x7f020907;
		public static final int icon_list_distance_home=0x7f020908;
		public static final int icon_list_flights_arrivals=0x7f020909;
		public static final int icon_list_flights_calendar=0x7f02090a;
		public static final int icon_list_flights_certification=0x7f02090b;
		public static final int icon_list_flights_clock=0x7f02090c;
		public static final int icon_list_flights_setoff=0x7f02090d;
		public static final int icon_list_flights_swop_pressed=0x7f02090e;
		public static final int icon_list_flights_swop_rest=0x7f02090f;
		public static final int icon_list_flights_ticket=0x7f020910;
		public static final int icon_list_hotel_address=0x7f020911;
		public static final int icon_list_hotel_city=0x7f020912;
		public static final int icon_list_local=0x7f020913;
		public static final int icon_list_periphery=0x7f020914;
		public static final int icon_list_person_rest=0x7f020915;
		public static final int icon_list_scenicspot_calendar=0x7f020916;
		public static final int icon_list_send=0x7f020917;
		public static final int icon_lo=0x7f020918;
		public static final int icon_localguide_order=0x7f020919;
		public static final int icon_location_movie=0x7f02091a;
		public static final int icon_location_nearby_map=0x7f02091b;
		public static final int icon_location_selected_movie=0x7f02091c;
		public static final int icon_locationtag=0x7f02091d;
		public static final int icon_locationtag_link=0x7f02091e;
		public static final int icon_login_alipay=0x7f02091f;
		public static final int icon_login_sina=0x7f020920;
		public static final int icon_login_tencent=0x7f020921;
		public static final int icon_login_wechat=0x7f020922;
		public static final int icon_lottery_order=0x7f020923;
		public static final int icon_lx=0x7f020924;
		public static final int icon_ly=0x7f020925;
		public static final int icon_ma=0x7f020926;
		public static final int icon_man_im_chat=0x7f020927;
		public static final int icon_map_comment=0x7f020928;
		public static final int icon_mapcallout=0x7f020929;
		public static final int icon_mapposition=0x7f02092a;
		public static final int icon_mask_down_poi=0x7f02092b;
		public static final int icon_mask_up_poi=0x7f02092c;
		public static final int icon_me_gytcgl=0x7f02092d;
		public static final int icon_me_sz=0x7f02092e;
		public static final int icon_me_wdsc=0x7f02092f;
		public static final int icon_me_wdwyj=0x7f020930;
		public static final int icon_meal_details_assistant=0x7f020931;
		public static final int icon_member_personal=0x7f020932;
		public static final int icon_message_comment=0x7f020933;
		public static final int icon_message_person=0x7f020934;
		public static final int icon_message_write=0x7f020935;
		public static final int icon_mf=0x7f020936;
		public static final int icon_mh=0x7f020937;
		public static final int icon_mi=0x7f020938;
		public static final int icon_mine_hotel_home_disable=0x7f020939;
		public static final int icon_mk=0x7f02093a;
		public static final int icon_moment_small=0x7f02093b;
		public static final int icon_moment_unselect=0x7f02093c;
		public static final int icon_more=0x7f02093d;
		public static final int icon_more_redwode=0x7f02093e;
		public static final int icon_morelins_consultants_detail=0x7f02093f;
		public static final int icon_ms=0x7f020940;
		public static final int icon_mu=0x7f020941;
		public static final int icon_my_guess=0x7f020942;
		public static final int icon_my_hotel_home_page=0x7f020943;
		public static final int icon_mydefaultpic=0x7f020944;
		public static final int icon_navi_back_pressed=0x7f020945;
		public static final int icon_navi_back_rest=0x7f020946;
		public static final int icon_navi_backwhite_rest=0x7f020947;
		public static final int icon_navi_cade=0x7f020948;
		public static final int icon_navi_cade_pressed=0x7f020949;
		public static final int icon_navi_close_pressed=0x7f02094a;
		public static final int icon_navi_close_rest=0x7f02094b;
		public static final int icon_navi_contacts_pressed=0x7f02094c;
		public static final int icon_navi_contacts_rest=0x7f02094d;
		public static final int icon_navi_contractor_pressed=0x7f02094e;
		public static final int icon_navi_contractor_rest=0x7f02094f;
		public static final int icon_navi_customer_pressed=0x7f020950;
		public static final int icon_navi_customer_rest=0x7f020951;
		public static final int icon_navi_deletegreen=0x7f020952;
		public static final int icon_navi_deletegreen_pressed=0x7f020953;
		public static final int icon_navi_detail_back=0x7f020954;
		public static final int icon_navi_detail_backflight=0x7f020955;
		public static final int icon_navi_detail_favorite_off=0x7f020956;
		public static final int icon_navi_detail_favorite_off_active_pressed=0x7f020957;
		public static final int icon_navi_detail_favorite_off_active_rest=0x7f020958;
		public static final int icon_navi_detail_favorite_on=0x7f020959;
		public static final int icon_navi_detail_favorite_on_active_pressed=0x7f02095a;
		public static final int icon_navi_detail_favorite_on_active_rest=0x7f02095b;
		public static final int icon_navi_detail_message_active_pressed=0x7f02095c;
		public static final int icon_navi_detail_message_active_rest=0x7f02095d;
		public static final int icon_navi_detail_message_white_active=0x7f02095e;
		public static final int icon_navi_detail_set_active_pressed=0x7f02095f;
		public static final int icon_navi_detail_set_active_rest=0x7f020960;
		public static final int icon_navi_detail_share=0x7f020961;
		public static final int icon_navi_detail_share_active_pressed=0x7f020962;
		public static final int icon_navi_detail_share_active_rest=0x7f020963;
		public static final int icon_navi_doubt=0x7f020964;
		public static final int icon_navi_doubt_pressed=0x7f020965;
		public static final int icon_navi_edit_pressed=0x7f020966;
		public static final int icon_navi_edit_rest=0x7f020967;
		public static final int icon_navi_history=0x7f020968;
		public static final int icon_navi_history_pressed=0x7f020969;
		public static final int icon_navi_home_more_pressed=0x7f02096a;
		public static final int icon_navi_home_more_rest=0x7f02096b;
		public static final int icon_navi_home_whitemore=0x7f02096c;
		public static final int icon_navi_hookgreen=0x7f02096d;
		public static final int icon_navi_im_new=0x7f02096e;
		public static final int icon_navi_im_new_pressed=0x7f02096f;
		public static final int icon_navi_im_old=0x7f020970;
		public static final int icon_navi_im_old_pressed=0x7f020971;
		public static final int icon_navi_list_largermap=0x7f020972;
		public static final int icon_navi_list_largermap_pressed=0x7f020973;
		public static final int icon_navi_list_smallmap=0x7f020974;
		public static final int icon_navi_list_smallmap_pressed=0x7f020975;
		public static final int icon_navi_liwu=0x7f020976;
		public static final int icon_navi_liwu_pressed=0x7f020977;
		public static final int icon_navi_liwured=0x7f020978;
		public static final int icon_navi_liwured_pressed=0x7f020979;
		public static final int icon_navi_map_pressed=0x7f02097a;
		public static final int icon_navi_map_rest=0x7f02097b;
		public static final int icon_navi_message=0x7f02097c;
		public static final int icon_navi_my_hotel_active=0x7f02097d;
		public static final int icon_navi_my_hotel_active_pressed=0x7f02097e;
		public static final int icon_navi_navi_pressed=0x7f02097f;
		public static final int icon_navi_navi_rest=0x7f020980;
		public static final int icon_navi_navigation=0x7f020981;
		public static final int icon_navi_phone_pressed=0x7f020982;
		public static final int icon_navi_phone_rest=0x7f020983;
		public static final int icon_navi_preservation_rest=0x7f020984;
		public static final int icon_navi_qrcode=0x7f020985;
		public static final int icon_navi_qrcode_new=0x7f020986;
		public static final int icon_navi_qrcode_new_pressed=0x7f020987;
		public static final int icon_navi_qrcode_old=0x7f020988;
		public static final int icon_navi_qrcode_old_pressed=0x7f020989;
		public static final int icon_navi_radar=0x7f02098a;
		public static final int icon_navi_reminder_new=0x7f02098b;
		public static final int icon_navi_reminder_new_pressed=0x7f02098c;
		public static final int icon_navi_scan=0x7f02098d;
		public static final int icon_navi_scanoff=0x7f02098e;
		public static final int icon_navi_search_pressed=0x7f02098f;
		public static final int icon_navi_search_rest=0x7f020990;
		public static final int icon_navi_set=0x7f020991;
		public static final int icon_navi_upload_pressed=0x7f020992;
		public static final int icon_navi_upload_rest=0x7f020993;
		public static final int icon_navi_wxkb=0x7f020994;
		public static final int icon_navi_wxkb_pressed=0x7f020995;
		public static final int icon_navigation_cruise_detail_rest=0x7f020996;
		public static final int icon_navigation_cruise_order_rest=0x7f020997;
		public static final int icon_navigation_flight_add_pressed=0x7f020998;
		public static final int icon_navigation_flight_add_rest=0x7f020999;
		public static final int icon_navigation_flight_pressed_calendar=0x7f02099a;
		public static final int icon_navigation_flight_rest_calendar=0x7f02099b;
		public static final int icon_navigation_search=0x7f02099c;
		public static final int icon_navigation_service_list_dz=0x7f02099d;
		public static final int icon_navigation_service_list_gw=0x7f02099e;
		public static final int icon_nearby_map_full=0x7f02099f;
		public static final int icon_nearby_map_groupbuy=0x7f0209a0;
		public static final int icon_nearby_map_location_cinema_pressed=0x7f0209a1;
		public static final int icon_nearby_map_location_cinema_rest=0x7f0209a2;
		public static final int icon_nearby_map_location_hotel_pressed=0x7f0209a3;
		public static final int icon_nearby_map_location_hotel_rest=0x7f0209a4;
		public static final int icon_nearby_map_location_play_pressed=0x7f0209a5;
		public static final int icon_nearby_map_location_play_rest=0x7f0209a6;
		public static final int icon_nearby_map_location_scenery_pressed=0x7f0209a7;
		public static final int icon_nearby_map_location_scenery_rest=0x7f0209a8;
		public static final int icon_nearby_map_location_unavailable_hotel_pressed=0x7f0209a9;
		public static final int icon_nearby_map_location_unavailable_play_pressed=0x7f0209aa;
		public static final int icon_nearby_map_location_unavailable_rest=0x7f0209ab;
		public static final int icon_nearby_map_location_unavailable_scenery_pressed=0x7f0209ac;
		public static final int icon_nearby_map_one=0x7f0209ad;
		public static final int icon_nearby_map_red=0x7f0209ae;
		public static final int icon_nearby_play_theme=0x7f0209af;
		public static final int icon_nearby_poi=0x7f0209b0;
		public static final int icon_nearby_refresh=0x7f0209b1;
		public static final int icon_nearby_tabbar_distance=0x7f0209b2;
		public static final int icon_nearby_tabbar_stars=0x7f0209b3;
		public static final int icon_nearby_tabbar_stars_select=0x7f0209b4;
		public static final int icon_nearby_toplist_first=0x7f0209b5;
		public static final int icon_nearby_toplist_second=0x7f0209b6;
		public static final int icon_nearby_toplist_third=0x7f0209b7;
		public static final int icon_new=0x7f0209b8;
		public static final int icon_new_rightarrow=0x7f0209b9;
		public static final int icon_news_personal=0x7f0209ba;
		public static final int icon_nh=0x7f0209bb;
		public static final int icon_no_result_activation_code=0x7f0209bc;
		public static final int icon_no_result_address=0x7f0209bd;
		public static final int icon_no_result_assistant=0x7f0209be;
		public static final int icon_no_result_bonus=0x7f0209bf;
		public static final int icon_no_result_browse=0x7f0209c0;
		public static final int icon_no_result_cash=0x7f0209c1;
		public static final int icon_no_result_changyongka=0x7f0209c2;
		public static final int icon_no_result_close=0x7f0209c3;
		public static final int icon_no_result_collection=0x7f0209c4;
		public static final int icon_no_result_history=0x7f0209c5;
		public static final int icon_no_result_information=0x7f0209c6;
		public static final int icon_no_result_melt=0x7f0209c7;
		public static final int icon_no_result_network=0x7f0209c8;
		public static final int icon_no_result_orde=0x7f0209c9;
		public static final int icon_no_result_passengers=0x7f0209ca;
		public static final int icon_no_result_picture=0x7f0209cb;
		public static final int icon_no_result_redenvelope=0x7f0209cc;
		public static final int icon_no_result_review=0x7f0209cd;
		public static final int icon_no_result_search=0x7f0209ce;
		public static final int icon_no_result_weekend=0x7f0209cf;
		public static final int icon_nopayment_personal=0x7f0209d0;
		public static final int icon_noresult_collection=0x7f0209d1;
		public static final int icon_noresults_cruises=0x7f0209d2;
		public static final int icon_noresults_flight=0x7f0209d3;
		public static final int icon_noresults_hotel=0x7f0209d4;
		public static final int icon_noresults_inland=0x7f0209d5;
		public static final int icon_noresults_overseas=0x7f0209d6;
		public static final int icon_noresults_scenery=0x7f0209d7;
		public static final int icon_noresults_search=0x7f0209d8;
		public static final int icon_noresults_ticket=0x7f0209d9;
		public static final int icon_noresults_trends=0x7f0209da;
		public static final int icon_noresults_weekend=0x7f0209db;
		public static final int icon_notice_deail_common=0x7f0209dc;
		public static final int icon_notice_store_detail_rest=0x7f0209dd;
		public static final int icon_ns=0x7f0209de;
		public static final int icon_num_comment=0x7f0209df;
		public static final int icon_num_new_poi=0x7f0209e0;
		public static final int icon_num_time=0x7f0209e1;
		public static final int icon_num_view=0x7f0209e2;
		public static final int icon_nw=0x7f0209e3;
		public static final int icon_nx=0x7f0209e4;
		public static final int icon_nz=0x7f0209e5;
		public static final int icon_ok=0x7f0209e6;
		public static final int icon_om=0x7f0209e7;
		public static final int icon_onlineservice_common=0x7f0209e8;
		public static final int icon_onlineservice_leave_common=0x7f0209e9;
		public static final int icon_oq=0x7f0209ea;
		public static final int icon_order_cruise_hui_rest=0x7f0209eb;
		public static final int icon_order_details_dashed=0x7f0209ec;
		public static final int icon_order_details_map=0x7f0209ed;
		public static final int icon_order_details_navigation=0x7f0209ee;
		public static final int icon_order_details_telephone=0x7f0209ef;
		public static final int icon_order_hotel_home_disable=0x7f0209f0;
		public static final int icon_order_scenary_tel=0x7f0209f1;
		public static final int icon_origin_assistant_detail_rest=0x7f0209f2;
		public static final int icon_os=0x7f0209f3;
		public static final int icon_others_assistant_homepage_rest=0x7f0209f4;
		public static final int icon_oz=0x7f0209f5;
		public static final int icon_packagetour=0x7f0209f6;
		public static final int icon_page_current=0x7f0209f7;
		public static final int icon_page_next=0x7f0209f8;
		public static final int icon_panic_buying_hotel_home_page=0x7f0209f9;
		public static final int icon_panic_buying_hotel_home_page_first=0x7f0209fa;
		public static final int icon_password_binding=0x7f0209fb;
		public static final int icon_password_delete=0x7f0209fc;
		public static final int icon_password_hide=0x7f0209fd;
		public static final int icon_password_show=0x7f0209fe;
		public static final int icon_pay_chuxuka=0x7f0209ff;
		public static final int icon_pay_xinyong=0x7f020a00;
		public static final int icon_pen_personal_rest=0x7f020a01;
		public static final int icon_personal_camera=0x7f020a02;
		public static final int icon_personal_guanyu=0x7f020a03;
		public static final int icon_personal_help=0x7f020a04;
		public static final int icon_personal_sanji=0x7f020a05;
		public static final int icon_personal_shezhi=0x7f020a06;
		public static final int icon_personal_shoucang=0x7f020a07;
		public static final int icon_personal_siji=0x7f020a08;
		public static final int icon_personal_wuji=0x7f020a09;
		public static final int icon_pg=0x7f020a0a;
		public static final int icon_phone=0x7f020a0b;
		public static final int icon_phone_common=0x7f020a0c;
		public static final int icon_photo_im=0x7f020a0d;
		public static final int icon_pic_camera=0x7f020a0e;
		public static final int icon_picture_im=0x7f020a0f;
		public static final int icon_plane=0x7f020a10;
		public static final int icon_plane_0=0x7f020a11;
		public static final int icon_plane_1=0x7f020a12;
		public static final int icon_plane_10=0x7f020a13;
		public static final int icon_plane_13=0x7f020a14;
		public static final int icon_plane_14=0x7f020a15;
		public static final int icon_plane_15=0x7f020a16;
		public static final int icon_plane_16=0x7f020a17;
		public static final int icon_plane_17=0x7f020a18;
        public static final int icon_plane_18=0x7f020a19;
        public static final int icon_plane_19=0x7f020a1a;
        public static final int icon_plane_2=0x7f020a1b;
        public static final int icon_plane_20=0x7f020a1c;
        public static final int icon_plane_29=0x7f020a1d;
        public static final int icon_plane_30=0x7f020a1e;
        public static final int icon_plane_32=0x7f020a1f;
        public static final int icon_plane_4=0x7f020a20;
        public static final int icon_plane_5=0x7f020a21;
        public static final int icon_plane_6=0x7f020a22;
        public static final int icon_plane_7=0x7f020a23;
        public static final int icon_plane_8=0x7f020a24;
        public static final int icon_plane_9=0x7f020a25;
        public static final int icon_plane_assistant_homepage_rest=0x7f020a26;
        public static final int icon_plane_corner_trip=0x7f020a27;
        public static final int icon_plane_corner_trip_ts=0x7f020a28;
        public static final int icon_planearrive_assistant=0x7f020a29;
        public static final int icon_planearrive_strokezhus=0x7f020a2a;
        public static final int icon_platinum_member_personal_rest=0x7f020a2b;
        public static final int icon_pn=0x7f020a2c;
        public static final int icon_poi_add=0x7f020a2d;
        public static final int icon_poi_back=0x7f020a2e;
        public static final int icon_poi_commend_hand_normal=0x7f020a2f;
        public static final int icon_poi_jiucuo=0x7f020a30;
        public static final int icon_poi_link=0x7f020a31;
        public static final int icon_poi_link_line=0x7f020a32;
        public static final int icon_poi_remove=0x7f020a33;
        public static final int icon_poi_remove_select=0x7f020a34;
        public static final int icon_poi_white=0x7f020a35;
        public static final int icon_point=0x7f020a36;
        public static final int icon_point_assistant_refund_page=0x7f020a37;
        public static final int icon_point_comment=0x7f020a38;
        public static final int icon_point_like=0x7f020a39;
        public static final int icon_point_service=0x7f020a3a;
        public static final int icon_pointgreen_like=0x7f020a3b;
        public static final int icon_pointlight=0x7f020a3c;
        public static final int icon_pointlight_like=0x7f020a3d;
        public static final int icon_pointmore_scenerydetail=0x7f020a3e;
        public static final int icon_pop_jieban=0x7f020a3f;
        public static final int icon_popup_close=0x7f020a40;
        public static final int icon_popup_common_chatgroup_share=0x7f020a41;
        public static final int icon_popup_common_redbag_airplane=0x7f020a42;
        public static final int icon_popup_common_redbag_around=0x7f020a43;
        public static final int icon_popup_common_redbag_bus=0x7f020a44;
        public static final int icon_popup_common_redbag_default=0x7f020a45;
        public static final int icon_popup_common_redbag_home=0x7f020a46;
        public static final int icon_popup_common_redbag_hotel=0x7f020a47;
        public static final int icon_popup_common_redbag_hotelandview=0x7f020a48;
        public static final int icon_popup_common_redbag_outbound=0x7f020a49;
        public static final int icon_popup_common_redbag_overseas=0x7f020a4a;
        public static final int icon_popup_common_redbag_train=0x7f020a4b;
        public static final int icon_popup_common_redbag_view=0x7f020a4c;
        public static final int icon_popup_common_weixin_share=0x7f020a4d;
        public static final int icon_popup_cruise_detail_rest_acreage=0x7f020a4e;
        public static final int icon_popup_cruise_detail_rest_balcony=0x7f020a4f;
        public static final int icon_popup_cruise_detail_rest_consumption=0x7f020a50;
        public static final int icon_popup_cruise_detail_rest_deck=0x7f020a51;
        public static final int icon_popup_cruise_detail_rest_ruzhu=0x7f020a52;
        public static final int icon_popup_cruise_detail_rest_window=0x7f020a53;
        public static final int icon_pr=0x7f020a54;
        public static final int icon_praise_comment_home=0x7f020a55;
        public static final int icon_professional_consultant=0x7f020a56;
        public static final int icon_promise_deail_common=0x7f020a57;
        public static final int icon_prompt_deail_common=0x7f020a58;
        public static final int icon_push_trip=0x7f020a59;
        public static final int icon_push_trip_rest=0x7f020a5a;
        public static final int icon_pushtwo_trip=0x7f020a5b;
        public static final int icon_pushtwo_trip_rest=0x7f020a5c;
        public static final int icon_qf=0x7f020a5d;
        public static final int icon_qq=0x7f020a5e;
        public static final int icon_qq_share=0x7f020a5f;
        public static final int icon_qr=0x7f020a60;
        public static final int icon_quanshi_calendar_rest=0x7f020a61;
        public static final int icon_qw=0x7f020a62;
        public static final int icon_qz_arrows_down=0x7f020a63;
        public static final int icon_qz_arrows_up=0x7f020a64;
        public static final int icon_qz_detail_process=0x7f020a65;
        public static final int icon_qz_detail_quan=0x7f020a66;
        public static final int icon_qz_detail_scare_buying=0x7f020a67;
        public static final int icon_qz_detail_shangdi=0x7f020a68;
        public static final int icon_qz_detail_xiadi=0x7f020a69;
        public static final int icon_qz_home_address=0x7f020a6a;
        public static final int icon_qz_home_sale=0x7f020a6b;
        public static final int icon_qz_you=0x7f020a6c;
        public static final int icon_qzone_small=0x7f020a6d;
        public static final int icon_qzone_unselect=0x7f020a6e;
        public static final int icon_radar_nearby_map=0x7f020a6f;
        public static final int icon_raidersstar_gray=0x7f020a70;
        public static final int icon_raidersstar_orange=0x7f020a71;
        public static final int icon_red_dot=0x7f020a72;
        public static final int icon_red_dot_16=0x7f020a73;
        public static final int icon_red_envelope_res=0x7f020a74;
        public static final int icon_red_pyq=0x7f020a75;
        public static final int icon_red_tabbar_all_rest=0x7f020a76;
        public static final int icon_red_tabbar_all_used=0x7f020a77;
        public static final int icon_red_tabbar_receive_rest=0x7f020a78;
        public static final int icon_redenvelopes_wealth=0x7f020a79;
        public static final int icon_redenvelopes_wealth_pressed=0x7f020a7a;
        public static final int icon_redpoint_personal=0x7f020a7b;
        public static final int icon_refund_order_detail_rest=0x7f020a7c;
        public static final int icon_remindwhite_icon_rest=0x7f020a7d;
        public static final int icon_rest=0x7f020a7e;
        public static final int icon_retreat_hint_small=0x7f020a7f;
        public static final int icon_return_details_assistant=0x7f020a80;
        public static final int icon_ride_assistant_homepage_rest=0x7f020a81;
        public static final int icon_right_quotes=0x7f020a82;
        public static final int icon_rightarrow=0x7f020a83;
        public static final int icon_rubbish_common=0x7f020a84;
        public static final int icon_ry=0x7f020a85;
        public static final int icon_s7=0x7f020a86;
        public static final int icon_sa=0x7f020a87;
        public static final int icon_sanjiao_wirte=0x7f020a88;
        public static final int icon_saytag=0x7f020a89;
        public static final int icon_sc=0x7f020a8a;
        public static final int icon_scanpicture_common=0x7f020a8b;
        public static final int icon_scanpicturetime_common=0x7f020a8c;
        public static final int icon_scenary_location=0x7f020a8d;
        public static final int icon_scenary_more=0x7f020a8e;
        public static final int icon_scenery_box=0x7f020a8f;
        public static final int icon_scenery_capacity_box=0x7f020a90;
        public static final int icon_scenery_cellinsurance_order=0x7f020a91;
        public static final int icon_scenery_common=0x7f020a92;
        public static final int icon_scenery_homepage_dz=0x7f020a93;
        public static final int icon_scenery_horn=0x7f020a94;
        public static final int icon_scenery_hot=0x7f020a95;
        public static final int icon_scenery_indicator_order_hotel=0x7f020a96;
        public static final int icon_scenery_indicator_order_scenicspot=0x7f020a97;
        public static final int icon_scenery_juse=0x7f020a98;
        public static final int icon_scenery_map_biaoqian=0x7f020a99;
        public static final int icon_scenery_near=0x7f020a9a;
        public static final int icon_scenery_nearby=0x7f020a9b;
        public static final int icon_scenery_order=0x7f020a9c;
        public static final int icon_scenery_person=0x7f020a9d;
        public static final int icon_scenery_place=0x7f020a9e;
        public static final int icon_scenery_recommend=0x7f020a9f;
        public static final int icon_scenery_sale=0x7f020aa0;
        public static final int icon_scenery_search_gouwu=0x7f020aa1;
        public static final int icon_scenery_search_jiudian=0x7f020aa2;
        public static final int icon_scenery_search_meishi=0x7f020aa3;
        public static final int icon_scenery_search_menpiao=0x7f020aa4;
        public static final int icon_scenery_search_weizhi=0x7f020aa5;
        public static final int icon_scenery_search_yule=0x7f020aa6;
        public static final int icon_scenery_season=0x7f020aa7;
        public static final int icon_scenery_shopping=0x7f020aa8;
        public static final int icon_scenery_strategy=0x7f020aa9;
        public static final int icon_scenery_top=0x7f020aaa;
        public static final int icon_scenery_wenti=0x7f020aab;
        public static final int icon_scenery_yellow=0x7f020aac;
        public static final int icon_scenerydetail_label_noexplain=0x7f020aad;
        public static final int icon_sceneryhistory_close=0x7f020aae;
        public static final int icon_sceneryhome_city=0x7f020aaf;
        public static final int icon_sceneryhome_hot=0x7f020ab0;
        public static final int icon_sceneryhome_int=0x7f020ab1;
        public static final int icon_sceneryhome_list=0x7f020ab2;
        public static final int icon_sceneryhome_nearby=0x7f020ab3;
        public static final int icon_sceneryhome_order=0x7f020ab4;
        public static final int icon_search_assistant_navigation_home=0x7f020ab5;
        public static final int icon_search_common=0x7f020ab6;
        public static final int icon_search_correlation=0x7f020ab7;
        public static final int icon_search_delete=0x7f020ab8;
        public static final int icon_search_hotel=0x7f020ab9;
        public static final int icon_search_jd=0x7f020aba;
        public static final int icon_search_navigation_home=0x7f020abb;
        public static final int icon_search_navigation_home_rest=0x7f020abc;
        public static final int icon_search_noresult=0x7f020abd;
        public static final int icon_search_record=0x7f020abe;
        public static final int icon_search_scenery_home=0x7f020abf;
        public static final int icon_searchbox_common=0x7f020ac0;
        public static final int icon_seat_movie=0x7f020ac1;
        public static final int icon_seat_trip=0x7f020ac2;
        public static final int icon_segmentation_assistant=0x7f020ac3;
        public static final int icon_segmentation_right_assistant=0x7f020ac4;
        public static final int icon_select_common=0x7f020ac5;
        public static final int icon_select_common_orange=0x7f020ac6;
        public static final int icon_select_common_transparent=0x7f020ac7;
        public static final int icon_selected=0x7f020ac8;
        public static final int icon_selectpic_dot=0x7f020ac9;
        public static final int icon_selftrip_ancrown=0x7f020aca;
        public static final int icon_selftrip_bus=0x7f020acb;
        public static final int icon_selftrip_calendar=0x7f020acc;
        public static final int icon_selftrip_collection1_common=0x7f020acd;
        public static final int icon_selftrip_collection_common=0x7f020ace;
        public static final int icon_selftrip_comment=0x7f020acf;
        public static final int icon_selftrip_coordinate1_common=0x7f020ad0;
        public static final int icon_selftrip_coordinate_common=0x7f020ad1;
        public static final int icon_selftrip_cost_common=0x7f020ad2;
        public static final int icon_selftrip_customized_common=0x7f020ad3;
        public static final int icon_selftrip_free=0x7f020ad4;
        public static final int icon_selftrip_group_label=0x7f020ad5;
        public static final int icon_selftrip_happybus1_common=0x7f020ad6;
        public static final int icon_selftrip_happybus_common=0x7f020ad7;
        public static final int icon_selftrip_hint_common=0x7f020ad8;
        public static final int icon_selftrip_hotel=0x7f020ad9;
        public static final int icon_selftrip_hotline_common=0x7f020ada;
        public static final int icon_selftrip_label=0x7f020adb;
        public static final int icon_selftrip_location_common=0x7f020adc;
        public static final int icon_selftrip_meal=0x7f020add;
        public static final int icon_selftrip_more=0x7f020ade;
        public static final int icon_selftrip_number_common=0x7f020adf;
        public static final int icon_selftrip_point=0x7f020ae0;
        public static final int icon_selftrip_scenicspot=0x7f020ae1;
        public static final int icon_selftrip_set=0x7f020ae2;
        public static final int icon_selftrip_shopping=0x7f020ae3;
        public static final int icon_selftrip_tips_common=0x7f020ae4;
        public static final int icon_selftrip_traffic=0x7f020ae5;
        public static final int icon_selltrip_scenery=0x7f020ae6;
        public static final int icon_selltrip_shangjia_hotel_down=0x7f020ae7;
        public static final int icon_service_common_message_rest=0x7f020ae8;
        public static final int icon_service_expert=0x7f020ae9;
        public static final int icon_service_greenphone=0x7f020aea;
        public static final int icon_service_homepage_fc=0x7f020aeb;
        public static final int icon_service_homepage_gw=0x7f020aec;
        public static final int icon_service_homepage_mlx=0x7f020aed;
        public static final int icon_service_homepage_txx=0x7f020aee;
        public static final int icon_service_homepage_xq=0x7f020aef;
        public static final int icon_service_homepage_zjx=0x7f020af0;
        public static final int icon_service_im=0x7f020af1;
        public static final int icon_service_im_hint=0x7f020af2;
        public static final int icon_service_online=0x7f020af3;
        public static final int icon_service_useful_rest=0x7f020af4;
        public static final int icon_service_useful_selected=0x7f020af5;
        public static final int icon_service_useless_rest=0x7f020af6;
        public static final int icon_service_useless_selected=0x7f020af7;
        public static final int icon_sex_man=0x7f020af8;
        public static final int icon_sex_woman=0x7f020af9;
        public static final int icon_shake2_comment_personal=0x7f020afa;
        public static final int icon_shake_comment_personal=0x7f020afb;
        public static final int icon_share=0x7f020afc;
        public static final int icon_shi=0x7f020afd;
        public static final int icon_shopping_group_assistant_detail_rest=0x7f020afe;
        public static final int icon_shoucang=0x7f020aff;
        public static final int icon_shoucang_discover=0x7f020b00;
        public static final int icon_shouye=0x7f020b01;
        public static final int icon_silver_member_personal_rest=0x7f020b02;
        public static final int icon_sk=0x7f020b03;
        public static final int icon_small_default=0x7f020b04;
        public static final int icon_sn=0x7f020b05;
        public static final int icon_spike_travel_detail_spike=0x7f020b06;
        public static final int icon_spot_corner_trip=0x7f020b07;
        public static final int icon_spot_group_assistant_detail_rest=0x7f020b08;
        public static final int icon_sq=0x7f020b09;
        public static final int icon_star_comment=0x7f020b0a;
        public static final int icon_star_comment_selected=0x7f020b0b;
        public static final int icon_star_middle_comment=0x7f020b0c;
        public static final int icon_star_middle_comment_selected=0x7f020b0d;
        public static final int icon_star_small_comment=0x7f020b0e;
        public static final int icon_star_small_comment_selected=0x7f020b0f;
        public static final int icon_start_assistant_homepage_rest=0x7f020b10;
        public static final int icon_start_assistant_homepage_selected=0x7f020b11;
        public static final int icon_start_trip=0x7f020b12;
        public static final int icon_step1=0x7f020b13;
        public static final int icon_step2=0x7f020b14;
        public static final int icon_step3=0x7f020b15;
        public static final int icon_step_line=0x7f020b16;
        public static final int icon_store_address=0x7f020b17;
        public static final int icon_store_time=0x7f020b18;
        public static final int icon_store_video=0x7f020b19;
        public static final int icon_store_video_play=0x7f020b1a;
        public static final int icon_su=0x7f020b1b;
        public static final int icon_submittime=0x7f020b1c;
        public static final int icon_success_assistant_refund_page=0x7f020b1d;
        public static final int icon_success_comment=0x7f020b1e;
        public static final int icon_tabbar_editnote_photo_normal=0x7f020b1f;
        public static final int icon_tabbar_editnote_photo_press=0x7f020b20;
        public static final int icon_tabbar_editnote_pic_normal=0x7f020b21;
        public static final int icon_tabbar_editnote_pic_press=0x7f020b22;
        public static final int icon_tabbar_editnote_word_normal=0x7f020b23;
        public static final int icon_tabbar_editnote_word_press=0x7f020b24;
        public static final int icon_takephoto=0x7f020b25;
        public static final int icon_tg=0x7f020b26;
        public static final int icon_third_login_alipay=0x7f020b27;
        public static final int icon_third_login_qq=0x7f020b28;
        public static final int icon_third_login_weibo=0x7f020b29;
        public static final int icon_third_login_weixin=0x7f020b2a;
        public static final int icon_tianqi_assistant_detail_rest=0x7f020b2b;
        public static final int icon_ticket_2code=0x7f020b2c;
        public static final int icon_ticket_code_free=0x7f020b2d;
        public static final int icon_ticket_confirmation_go=0x7f020b2e;
        public static final int icon_ticket_confirmation_return=0x7f020b2f;
        public static final int icon_ticket_detail_unavailable_expired=0x7f020b30;
        public static final int icon_ticket_detail_unavailable_presented=0x7f020b31;
        public static final int icon_ticket_detail_unavailable_used=0x7f020b32;
        public static final int icon_ticket_home_free=0x7f020b33;
        public static final int icon_ticket_order=0x7f020b34;
        public static final int icon_ticketbox_about=0x7f020b35;
        public static final int icon_ticketbox_add=0x7f020b36;
        public static final int icon_ticketbox_hb=0x7f020b37;
        public static final int icon_ticketbox_scan=0x7f020b38;
        public static final int icon_ticketbox_share=0x7f020b39;
        public static final int icon_time_assistant_detailtrain_rest=0x7f020b3a;
        public static final int icon_time_assistant_refund_page=0x7f020b3b;
        public static final int icon_time_group_assistant_detail_rest=0x7f020b3c;
        public static final int icon_timeright_assistant_detailtrain_rest=0x7f020b3d;
        public static final int icon_timeyuan_group_assistant_detail_rest=0x7f020b3e;
        public static final int icon_tips_comment=0x7f020b3f;
        public static final int icon_tips_list_assistant_list_rest=0x7f020b40;
        public static final int icon_tips_list_assistant_order_rest=0x7f020b41;
        public static final int icon_tk=0x7f020b42;
        public static final int icon_toolbar_book_rest=0x7f020b43;
        public static final int icon_toolbar_book_selected=0x7f020b44;
        public static final int icon_toolbar_common_disable_placeofdeparture=0x7f020b45;
        public static final int icon_toolbar_common_list_pressed_price=0x7f020b46;
        public static final int icon_toolbar_common_list_rest_price=0x7f020b47;
        public static final int icon_toolbar_common_pressed_funnel=0x7f020b48;
        public static final int icon_toolbar_common_rank_placeofdeparture=0x7f020b49;
        public static final int icon_toolbar_common_rank_time=0x7f020b4a;
        public static final int icon_toolbar_common_rest_activity=0x7f020b4b;
        public static final int icon_toolbar_common_rest_course=0x7f020b4c;
        public static final int icon_toolbar_common_rest_funnel=0x7f020b4d;
        public static final int icon_toolbar_common_rest_hot=0x7f020b4e;
        public static final int icon_toolbar_common_rest_order_area=0x7f020b4f;
        public static final int icon_toolbar_common_rest_order_destination=0x7f020b50;
        public static final int icon_toolbar_common_rest_rank=0x7f020b51;
        public static final int icon_toolbar_common_rest_score=0x7f020b52;
        public static final int icon_toolbar_common_rest_them=0x7f020b53;
        public static final int icon_toolbar_common_rest_today=0x7f020b54;
        public static final int icon_toolbar_common_selec_them=0x7f020b55;
        public static final int icon_toolbar_common_select_activity=0x7f020b56;
        public static final int icon_toolbar_common_select_funnel=0x7f020b57;
        public static final int icon_toolbar_common_select_hot=0x7f020b58;
        public static final int icon_toolbar_common_select_order_area=0x7f020b59;
        public static final int icon_toolbar_common_select_order_destination=0x7f020b5a;
        public static final int icon_toolbar_common_select_rank=0x7f020b5b;
        public static final int icon_toolbar_common_select_rank_placeofdeparture=0x7f020b5c;
        public static final int icon_toolbar_common_select_rest_rank=0x7f020b5d;
        public static final int icon_toolbar_common_select_score=0x7f020b5e;
        public static final int icon_toolbar_common_select_today=0x7f020b5f;
        public static final int icon_toolbar_disport_rest_funnel=0x7f020b60;
        public static final int icon_toolbar_disport_rest_location=0x7f020b61;
        public static final int icon_toolbar_disport_rest_rank=0x7f020b62;
        public static final int icon_toolbar_disport_select_funnel=0x7f020b63;
        public static final int icon_toolbar_disport_select_location=0x7f020b64;
        public static final int icon_toolbar_disport_select_rank=0x7f020b65;
        public static final int icon_toolbar_gny_list_rest_consume=0x7f020b66;
        public static final int icon_toolbar_gny_list_rest_funel=0x7f020b67;
        public static final int icon_toolbar_gny_list_rest_price=0x7f020b68;
        public static final int icon_toolbar_gny_list_rest_time=0x7f020b69;
        public static final int icon_toolbar_gny_list_selected_consume=0x7f020b6a;
        public static final int icon_toolbar_gny_list_selected_funel=0x7f020b6b;
        public static final int icon_toolbar_gny_list_selected_price=0x7f020b6c;
        public static final int icon_toolbar_gny_list_selected_time=0x7f020b6d;
        public static final int icon_toolbar_scenery_list_gz=0x7f020b6e;
        public static final int icon_toolbar_scenery_list_mdhd=0x7f020b6f;
        public static final int icon_toolbar_scenery_list_tel=0x7f020b70;
        public static final int icon_toolbar_scenery_list_tyd=0x7f020b71;
        public static final int icon_toolbar_scenery_list_wz=0x7f020b72;
        public static final int icon_toolbar_scenery_list_ygz=0x7f020b73;
        public static final int icon_toolbar_search_rest=0x7f020b74;
        public static final int icon_toolbar_search_selected=0x7f020b75;
        public static final int icon_toolbar_seat_rest=0x7f020b76;
        public static final int icon_toolbar_seat_selected=0x7f020b77;
        public static final int icon_toolbar_travel_common_rest_order_area=0x7f020b78;
        public static final int icon_toolbar_travel_common_select_order_area=0x7f020b79;
        public static final int icon_toolbar_travel_rest_funnel=0x7f020b7a;
        public static final int icon_toolbar_travel_rest_location=0x7f020b7b;
        public static final int icon_toolbar_travel_rest_order_pay=0x7f020b7c;
        public static final int icon_toolbar_travel_rest_rank=0x7f020b7d;
        public static final int icon_toolbar_travel_select_funnel=0x7f020b7e;
        public static final int icon_toolbar_travel_select_location=0x7f020b7f;
        public static final int icon_toolbar_travel_select_order_pay=0x7f020b80;
        public static final int icon_toolbar_travel_select_rank=0x7f020b81;
        public static final int icon_toolbar_trend_rest=0x7f020b82;
        public static final int icon_toolbar_trend_selected=0x7f020b83;
        public static final int icon_toolbar_vacation_rest_funnel=0x7f020b84;
        public static final int icon_toolbar_vacation_rest_location=0x7f020b85;
        public static final int icon_toolbar_vacation_rest_rank=0x7f020b86;
        public static final int icon_toolbar_vacation_rest_route=0x7f020b87;
        public static final int icon_toolbar_vacation_select_funnel=0x7f020b88;
        public static final int icon_toolbar_vacation_select_location=0x7f020b89;
        public static final int icon_toolbar_vacation_select_rank=0x7f020b8a;
        public static final int icon_toolbar_vacation_select_route=0x7f020b8b;
        public static final int icon_top_search=0x7f020b8c;
        public static final int icon_topic_countdown=0x7f020b8d;
        public static final int icon_topic_join_camera=0x7f020b8e;
        public static final int icon_toplogo=0x7f020b8f;
        public static final int icon_toreview_personal=0x7f020b90;
        public static final int icon_totalorders_personal=0x7f020b91;
        public static final int icon_totravel_personal=0x7f020b92;
        public static final int service_star_icon=0x7f020eb7;
        public static final int shadow_fragment=0x7f020eb8;
        public static final int shape_ad_time=0x7f020eb9;
        public static final int shape_btn_blue=0x7f020eba;
        public static final int shape_comment_like_count_bg=0x7f020ebb;
        public static final int shape_cursor=0x7f020ebc;
        public static final int shape_dashed_horizontal_line=0x7f020ebd;
        public static final int shape_dashed_line=0x7f020ebe;
        public static final int shape_dashed_vertical_line=0x7f020ebf;
        public static final int shape_gray_radius=0x7f020ec0;
        public static final int shape_home_search_mask=0x7f020ec1;
        public static final int shape_line_horizontal=0x7f020ec2;
        public static final int shape_line_vertical=0x7f020ec3;
        public static final int shape_loading_skip_button=0x7f020ec4;
        public static final int shape_mark_bg=0x7f020ec5;
        public static final int shape_orange_radius=0x7f020ec6;
        public static final int shape_order_tab_click=0x7f020ec7;
        public static final int shape_order_tab_unclick=0x7f020ec8;
        public static final int shape_poi_adress_bg=0x7f020ec9;
        public static final int shape_poi_blur=0x7f020eca;
        public static final int shape_poi_city_bg=0x7f020ecb;
        public static final int shape_poi_cursor=0x7f020ecc;
        public static final int shape_poi_text=0x7f020ecd;
        public static final int shape_poi_title=0x7f020ece;
        public static final int shape_rectangle_comment_line=0x7f020ecf;
        public static final int shape_subject_item_text=0x7f020ed0;
        public static final int shape_subject_title=0x7f020ed1;
        public static final int shape_subject_write_bg=0x7f020ed2;
        public static final int shape_tips_bg=0x7f020ed3;
        public static final int small_video_shoot=0x7f020ed4;
        public static final int smily1001=0x7f020ed5;
        public static final int smily1002=0x7f020ed6;
        public static final int smily1003=0x7f020ed7;
        public static final int smily1004=0x7f020ed8;
        public static final int smily1005=0x7f020ed9;
        public static final int smily1006=0x7f020eda;
        public static final int smily1007=0x7f020edb;
        public static final int smily1008=0x7f020edc;
        public static final int smily1009=0x7f020edd;
        public static final int smily1010=0x7f020ede;
        public static final int smily1011=0x7f020edf;
        public static final int smily1012=0x7f020ee0;
        public static final int smily1013=0x7f020ee1;
        public static final int smily1014=0x7f020ee2;
        public static final int smily1015=0x7f020ee3;
        public static final int smily1016=0x7f020ee4;
        public static final int smily1017=0x7f020ee5;
        public static final int smily1018=0x7f020ee6;
        public static final int smily1019=0x7f020ee7;
        public static final int smily1020=0x7f020ee8;
        public static final int smily1021=0x7f020ee9;
        public static final int ssdk_auth_title_back=0x7f020eea;
        public static final int ssdk_back_arr=0x7f020eeb;
        public static final int ssdk_logo=0x7f020eec;
        public static final int ssdk_oks_classic_alipay=0x7f020eed;
        public static final int ssdk_oks_classic_bluetooth=0x7f020eee;
        public static final int ssdk_oks_classic_check_checked=0x7f020eef;
        public static final int ssdk_oks_classic_check_default=0x7f020ef0;
        public static final int ssdk_oks_classic_douban=0x7f020ef1;
        public static final int ssdk_oks_classic_dropbox=0x7f020ef2;
        public static final int ssdk_oks_classic_email=0x7f020ef3;
        public static final int ssdk_oks_classic_evernote=0x7f020ef4;
        public static final int ssdk_oks_classic_facebook=0x7f020ef5;
        public static final int ssdk_oks_classic_facebookmessenger=0x7f020ef6;
        public static final int ssdk_oks_classic_flickr=0x7f020ef7;
        public static final int ssdk_oks_classic_foursquare=0x7f020ef8;
        public static final int ssdk_oks_classic_googleplus=0x7f020ef9;
        public static final int ssdk_oks_classic_instagram=0x7f020efa;
        public static final int ssdk_oks_classic_instapaper=0x7f020efb;
        public static final int ssdk_oks_classic_kaixin=0x7f020efc;
        public static final int ssdk_oks_classic_kakaostory=0x7f020efd;
        public static final int ssdk_oks_classic_kakaotalk=0x7f020efe;
        public static final int ssdk_oks_classic_laiwang=0x7f020eff;
        public static final int ssdk_oks_classic_laiwangmoments=0x7f020f00;
        public static final int ssdk_oks_classic_line=0x7f020f01;
        public static final int ssdk_oks_classic_linkedin=0x7f020f02;
        public static final int ssdk_oks_classic_mingdao=0x7f020f03;
        public static final int ssdk_oks_classic_pinterest=0x7f020f04;
        public static final int ssdk_oks_classic_platform_cell_back=0x7f020f05;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f020fb5;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f020fb6;
        public static final int ssdk_oks_classic_pocket=0x7f020f06;
        public static final int ssdk_oks_classic_progressbar=0x7f020f07;
        public static final int ssdk_oks_classic_qq=0x7f020f08;
        public static final int ssdk_oks_classic_qzone=0x7f020f09;
        public static final int ssdk_oks_classic_renren=0x7f020f0a;
        public static final int ssdk_oks_classic_shortmessage=0x7f020f0b;
        public static final int ssdk_oks_classic_sinaweibo=0x7f020f0c;
        public static final int ssdk_oks_classic_tencentweibo=0x7f020f0d;
        public static final int ssdk_oks_classic_tumblr=0x7f020f0e;
        public static final int ssdk_oks_classic_twitter=0x7f020f0f;
        public static final int ssdk_oks_classic_vkontakte=0x7f020f10;
        public static final int ssdk_oks_classic_wechat=0x7f020f11;
        public static final int ssdk_oks_classic_wechatfavorite=0x7f020f12;
        public static final int ssdk_oks_classic_wechatmoments=0x7f020f13;
        public static final int ssdk_oks_classic_whatsapp=0x7f020f14;
        public static final int ssdk_oks_classic_yixin=0x7f020f15;
        public static final int ssdk_oks_classic_yixinmoments=0x7f020f16;
        public static final int ssdk_oks_classic_youdao=0x7f020f17;
        public static final int ssdk_oks_ptr_ptr=0x7f020f18;
        public static final int ssdk_title_div=0x7f020f19;
        public static final int strategy_scenery_ratingbar=0x7f020f1a;
        public static final int stroke_yellow_common=0x7f020f1b;
        public static final int stroke_yellow_pressed_common=0x7f020f1c;
        public static final int switch_hotel_off=0x7f020f1d;
        public static final int switch_hotel_on=0x7f020f1e;
        public static final int tag_view=0x7f020f1f;
        public static final int talk_pop_pic_zhezhao_l_im=0x7f020f20;
        public static final int talk_pop_pic_zhezhao_r_im=0x7f020f21;
        public static final int test=0x7f020f22;
        public static final int tips_internationalcity_home_map=0x7f020f23;
        public static final int tips_nearby_map=0x7f020f24;
        public static final int today=0x7f020f25;
        public static final int top1=0x7f020f26;
        public static final int top2=0x7f020f27;
        public static final int top3=0x7f020f28;
        public static final int train_grab_add=0x7f020f29;
        public static final int train_grab_arrow=0x7f020f2a;
        public static final int train_grab_card=0x7f020f2b;
        public static final int train_grab_circle=0x7f020f2c;
        public static final int train_grab_circle_bg=0x7f020f2d;
        public static final int train_grab_page_image=0x7f020f2e;
        public static final int train_grab_train=0x7f020f2f;
        public static final int train_icon_cloud=0x7f020f30;
        public static final int train_icon_date=0x7f020f31;
        public static final int train_icon_electric=0x7f020f32;
        public static final int train_icon_horn_o_1th=0x7f020f33;
        public static final int train_icon_time=0x7f020f34;
        public static final int train_tag_paydely=0x7f020f35;
        public static final int train_tag_payfirst=0x7f020f36;
        public static final int travel_arrow_list_common_white_left=0x7f020f37;
        public static final int travel_bg_downline=0x7f020f38;
        public static final int travel_bg_hotelmap_pop=0x7f020f39;
        public static final int travel_bg_hotelmap_price_selected=0x7f020f3a;
        public static final int travel_bg_scenery_map_pop=0x7f020f3b;
        public static final int travel_calendar_rest_del=0x7f020f3c;
        public static final int travel_camera=0x7f020f3d;
        public static final int travel_detail_guide_page=0x7f020f3e;
        public static final int travel_guide_bg=0x7f020f3f;
        public static final int travel_guide_round_corner_bg=0x7f020f40;
        public static final int travel_hotelmap_positioning=0x7f020f41;
        public static final int travel_icon_list_deal_alipay=0x7f020f42;
        public static final int travel_line_listcell_sort_gray=0x7f020f43;
        public static final int travel_map_tab=0x7f020f44;
        public static final int travel_map_tab_unselected=0x7f020f45;
        public static final int travel_notes_activity_recommond=0x7f020f46;
        public static final int travel_notes_bg_downline=0x7f020f47;
        public static final int travel_notes_bg_downline_transparent=0x7f020f48;
        public static final int travel_notes_detail_address=0x7f020f49;
        public static final int travel_notes_detail_end=0x7f020f4a;
        public static final int travel_notes_detail_footicon=0x7f020f4b;
        public static final int travel_notes_detail_image_noselect=0x7f020f4c;
        public static final int travel_notes_detail_image_select=0x7f020f4d;
        public static final int travel_notes_detail_lastread=0x7f020f4e;
        public static final int travel_notes_detail_list_des_bg=0x7f020f4f;
        public static final int travel_notes_detail_list_item=0x7f020f50;
        public static final int travel_notes_detail_list_item_bg=0x7f020f51;
        public static final int travel_notes_detail_noimage_select=0x7f020f52;
        public static final int travel_notes_detail_noimage_unselect=0x7f020f53;
        public static final int travel_notes_detail_one=0x7f020f54;
        public static final int travel_notes_detail_poi1=0x7f020f55;
        public static final int travel_notes_detail_poi2=0x7f020f56;
        public static final int travel_notes_detail_poi3=0x7f020f57;
        public static final int travel_notes_detail_poi4=0x7f020f58;
        public static final int travel_notes_detail_poi5=0x7f020f59;
        public static final int travel_notes_detail_poi6=0x7f020f5a;
        public static final int travel_notes_detail_poi7=0x7f020f5b;
        public static final int travel_notes_detail_poi8=0x7f020f5c;
        public static final int travel_notes_detail_tirpicon=0x7f020f5d;
        public static final int travel_notes_detail_title_bg=0x7f020f5e;
        public static final int travel_notes_detail_title_buy=0x7f020f5f;
        public static final int travel_notes_detail_title_money=0x7f020f60;
        public static final int travel_notes_detail_title_people=0x7f020f61;
        public static final int travel_notes_detail_trip_bg=0x7f020f62;
        public static final int travel_notes_detail_trip_line=0x7f020f63;
        public static final int travel_notes_detail_trip_line_bg=0x7f020f64;
        public static final int travel_notes_detail_trip_time=0x7f020f65;
        public static final int travel_notes_detail_two=0x7f020f66;
        public static final int travel_notes_detial_end=0x7f020f67;
        public static final int travel_notes_detial_one=0x7f020f68;
        public static final int travel_notes_detial_two=0x7f020f69;
        public static final int travel_notes_list_item_bg=0x7f020f6a;
        public static final int travel_notes_trip_line=0x7f020f6b;
        public static final int travel_numberbtn_add_disable=0x7f020f6c;
        public static final int travel_numberbtn_add_on=0x7f020f6d;
        public static final int travel_numberbtn_minus_disable=0x7f020f6e;
        public static final int travel_numberbtn_minus_on=0x7f020f6f;
        public static final int travel_pay_success_redpackage_share=0x7f020f70;
        public static final int travel_update_detail_down=0x7f020f71;
        public static final int travel_update_detail_up=0x7f020f72;
        public static final int travel_vacationhotel_map=0x7f020f73;
        public static final int travel_xb_head=0x7f020f74;
        public static final int travel_xing=0x7f020f75;
        public static final int travelguide_icon_dingwei=0x7f020f76;
        public static final int travelguide_icon_lishi=0x7f020f77;
        public static final int travelguide_icon_travelnoteindex_best=0x7f020f78;
        public static final int travelguide_icon_xiaoxi=0x7f020f79;
        public static final int travelguide_lvxingtoutiao=0x7f020f7a;
        public static final int travelguide_tab=0x7f020f7b;
        public static final int travelguide_youji_line=0x7f020f7c;
        public static final int travelnotes_icon_friends_share=0x7f020f7d;
        public static final int travelnotes_icon_qq_share=0x7f020f7e;
        public static final int travelnotes_icon_weixin_share=0x7f020f7f;
        public static final int upload=0x7f020f80;
        public static final int userinfo_create=0x7f020f81;
        public static final int userinfo_female=0x7f020f82;
        public static final int userinfo_male=0x7f020f83;
        public static final int uvv_back_btn=0x7f020f84;
        public static final int uvv_common_ic_loading_icon=0x7f020f85;
        public static final int uvv_itv_player_play=0x7f020f86;
        public static final int uvv_on_error=0x7f020f87;
        public static final int uvv_play_vb_bg=0x7f020f88;
        public static final int uvv_play_vb_bg_progress=0x7f020f89;
        public static final int uvv_player_player_btn=0x7f020f8a;
        public static final int uvv_player_scale_btn=0x7f020f8b;
        public static final int uvv_progress_rotate=0x7f020f8c;
        public static final int uvv_seek_dot=0x7f020f8d;
        public static final int uvv_star_play_progress_seek=0x7f020f8e;
        public static final int uvv_star_zoom_in=0x7f020f8f;
        public static final int uvv_stop_btn=0x7f020f90;
        public static final int uvv_volume_btn=0x7f020f91;
        public static final int vacation_hotel_price_list=0x7f020f92;
        public static final int visa_dest_filter_dot=0x7f020f93;
        public static final int visa_icon_action_detail_leasedline=0x7f020f94;
        public static final int visa_icon_label_616_common=0x7f020f95;
        public static final int visa_icon_order_banqian=0x7f020f96;
        public static final int visa_order_close_icon=0x7f020f97;
        public static final int visa_sort_icon=0x7f020f98;
        public static final int voicearea_icon_play=0x7f020f99;
        public static final int voicelist_icon_huakuai=0x7f020f9a;
        public static final int voicelist_icon_logo=0x7f020f9b;
        public static final int voicelist_icon_play=0x7f020f9c;
        public static final int voicelist_icon_play2=0x7f020f9d;
        public static final int voicelist_icon_suspend=0x7f020f9e;
        public static final int voicelist_top_changpian=0x7f020f9f;
        public static final int voicelist_top_mengban=0x7f020fa0;
        public static final int voicelist_tuijian=0x7f020fa1;
        public static final int vpi__tab_indicator=0x7f020fa2;
        public static final int walk=0x7f020fa3;
        public static final int web_black_bg=0x7f020fa4;
        public static final int web_btn_left_normal=0x7f020fa5;
        public static final int web_btn_refresh_normal=0x7f020fa6;
        public static final int web_btn_right_normal=0x7f020fa7;
        public static final int web_btn_stop_normal=0x7f020fa8;
        public static final int webapp_corners_title_tab_left_normal=0x7f020fa9;
        public static final int webapp_corners_title_tab_left_pressed=0x7f020faa;
        public static final int webapp_corners_title_tab_right_normal=0x7f020fab;
        public static final int webapp_corners_title_tab_right_pressed=0x7f020fac;
        public static final int webapp_selector_icon_navi_close=0x7f020fad;
        public static final int webapp_selector_icon_navi_list_largermap=0x7f020fae;
        public static final int webapp_selector_icon_navi_list_smallmap=0x7f020faf;
        public static final int webapp_selector_title_two_tab_left_tv_bg=0x7f020fb0;
        public static final int webapp_selector_title_two_tab_right_tv_bg=0x7f020fb1;
        public static final int webapp_selector_two_tab_text_color=0x7f020fb2;
        public static final int weiyouji_icon=0x7f020fb3;
        public static final int yw_1222_0335=0x7f020fb4;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int aliwx_account_arrow_size=0x7f080002;
        public static final int aliwx_account_edittext_bottom_height=0x7f080003;
        public static final int aliwx_account_edittext_top_height=0x7f080004;
        public static final int aliwx_activity_horizontal_margin=0x7f080005;
        public static final int aliwx_activity_vertical_margin=0x7f080006;
        public static final int aliwx_asr_recording_inner_size=0x7f080007;
        public static final int aliwx_asr_recording_max_size=0x7f080008;
        public static final int aliwx_asr_recording_min_size=0x7f080009;
        public static final int aliwx_asr_recording_stroken_width=0x7f08000a;
        public static final int aliwx_audio_height=0x7f08000b;
        public static final int aliwx_audio_minwidth=0x7f08000c;
        public static final int aliwx_barscan_preview_decode_size=0x7f08000d;
        public static final int aliwx_base_edit_text_top_margin=0x7f08000e;
        public static final int aliwx_basic_btn_width=0x7f08000f;
        public static final int aliwx_bottom_tab_height=0x7f080010;
        public static final int aliwx_button_parent_right_margin=0x7f080011;
        public static final int aliwx_chat_head_choice_padding_bottom=0x7f080012;
        public static final int aliwx_chat_head_choice_padding_margin=0x7f080013;
        public static final int aliwx_chat_head_padding_bottom=0x7f080014;
        public static final int aliwx_chat_head_padding_margin=0x7f080015;
        public static final int aliwx_chatting_detail_bubble_width=0x7f080016;
        public static final int aliwx_chatting_head_size=0x7f080017;
        public static final int aliwx_chatting_left_content_margin_left=0x7f080018;
        public static final int aliwx_chatting_left_content_margin_right=0x7f080019;
        public static final int aliwx_chatting_left_content_text_size=0x7f08001a;
        public static final int aliwx_chatting_left_name_margin_bottom=0x7f08001b;
        public static final int aliwx_chatting_left_name_margin_left=0x7f08001c;
        public static final int aliwx_chatting_left_name_margin_right=0x7f08001d;
        public static final int aliwx_chatting_left_name_text_size=0x7f08001e;
        public static final int aliwx_chatting_padding_bottom=0x7f08001f;
        public static final int aliwx_chatting_padding_left=0x7f080020;
        public static final int aliwx_chatting_padding_right=0x7f080021;
        public static final int aliwx_chatting_reply_bar_height=0x7f080022;
        public static final int aliwx_chatting_right_content_margin_left=0x7f080023;
        public static final int aliwx_chatting_right_content_margin_right=0x7f080024;
        public static final int aliwx_chatting_right_content_text_size=0x7f080025;
        public static final int aliwx_chatting_system_message_text_size=0x7f080026;
        public static final int aliwx_clothing_size_edit_font=0x7f080027;
        public static final int aliwx_clothing_size_edit_height=0x7f080028;
        public static final int aliwx_clothing_size_edit_shoe_width=0x7f080029;
        public static final int aliwx_clothing_size_edit_width=0x7f08002a;
        public static final int aliwx_clothing_size_padding_left=0x7f08002b;
        public static final int aliwx_clothing_size_padding_right=0x7f08002c;
        public static final int aliwx_clothing_size_unit_width=0x7f08002d;
        public static final int aliwx_column_height=0x7f08002e;
        public static final int aliwx_column_top_margin=0x7f08002f;
        public static final int aliwx_column_up_unit_margin=0x7f080030;
        public static final int aliwx_common_17_size=0x7f080031;
        public static final int aliwx_common_android_safe_margin=0x7f080032;
        public static final int aliwx_common_big_head_size=0x7f080033;
        public static final int aliwx_common_big_margin=0x7f080034;
        public static final int aliwx_common_btn_height=0x7f080035;
        public static final int aliwx_common_btn_width=0x7f080036;
        public static final int aliwx_common_checkbox_size=0x7f080037;
        public static final int aliwx_common_grey_btn_width=0x7f080038;
        public static final int aliwx_common_half_safe_margin=0x7f080039;
        public static final int aliwx_common_head_size=0x7f08003a;
        public static final int aliwx_common_multi_padding=0x7f08003b;
        public static final int aliwx_common_quart_safe_margin=0x7f08003c;
        public static final int aliwx_common_safe_margin=0x7f08003d;
        public static final int aliwx_common_small_margin=0x7f08003e;
        public static final int aliwx_common_text_size=0x7f08003f;
        public static final int aliwx_common_title_right_btn_width=0x7f080040;
        public static final int aliwx_common_two_safe_margin=0x7f080041;
        public static final int aliwx_common_two_unit_margin=0x7f080042;
        public static final int aliwx_common_unit_margin=0x7f080043;
        public static final int aliwx_conversation_content_layout_margin_bottom=0x7f080044;
        public static final int aliwx_conversation_content_layout_margin_left=0x7f080045;
        public static final int aliwx_conversation_content_layout_margin_right=0x7f080046;
        public static final int aliwx_conversation_content_layout_padding_bottom=0x7f080047;
        public static final int aliwx_conversation_content_layout_padding_top=0x7f080048;
        public static final int aliwx_conversation_content_text_size=0x7f080049;
        public static final int aliwx_conversation_divider_height=0x7f08004a;
        public static final int aliwx_conversation_divider_margin_left=0x7f08004b;
        public static final int aliwx_conversation_divider_margin_right=0x7f08004c;
        public static final int aliwx_conversation_head_margin_left=0x7f08004d;
        public static final int aliwx_conversation_head_size=0x7f08004e;
        public static final int aliwx_conversation_item_height=0x7f08004f;
        public static final int aliwx_conversation_receive_not_remind_unread_icon_margin_left=0x7f080050;
        public static final int aliwx_conversation_receive_not_remind_unread_icon_margin_top=0x7f080051;
        public static final int aliwx_conversation_time_margin_right=0x7f080052;
        public static final int aliwx_conversation_time_margin_top=0x7f080053;
        public static final int aliwx_conversation_time_text_size=0x7f080054;
        public static final int aliwx_conversation_title_margin_left=0x7f080055;
        public static final int aliwx_conversation_title_margin_right=0x7f080056;
        public static final int aliwx_conversation_title_margin_top=0x7f080057;
        public static final int aliwx_conversation_title_text_size=0x7f080058;
        public static final int aliwx_conversation_unread_icon_margin_left=0x7f080059;
        public static final int aliwx_conversation_unread_icon_margin_top=0x7f08005a;
        public static final int aliwx_delete_icon_size=0x7f08005b;
        public static final int aliwx_detail_profile_padding_bottom=0x7f08005c;
        public static final int aliwx_detail_profile_padding_top=0x7f08005d;
        public static final int aliwx_editview_h=0x7f08005e;
        public static final int aliwx_enlarge_text_size=0x7f08005f;
        public static final int aliwx_enlarged_text_smily_column_width=0x7f080060;
        public static final int aliwx_enlarged_text_view_padding=0x7f080061;
        public static final int aliwx_enlarged_text_view_padding_right=0x7f080062;
        public static final int aliwx_expand_button_size=0x7f080063;
        public static final int aliwx_font_first_grade=0x7f080064;
        public static final int aliwx_font_fourth_grade=0x7f080065;
        public static final int aliwx_font_second_grade=0x7f080066;
        public static final int aliwx_font_third_grade=0x7f080067;
        public static final int aliwx_font_top_grade=0x7f080068;
        public static final int aliwx_friend_X=0x7f080069;
        public static final int aliwx_friend_Y=0x7f08006a;
        public static final int aliwx_friend_alpha_height=0x7f08006b;
        public static final int aliwx_friend_find_icon_size=0x7f08006c;
        public static final int aliwx_friend_find_view_height=0x7f08006d;
        public static final int aliwx_friend_info_btn_width=0x7f08006e;
        public static final int aliwx_friend_item_height=0x7f08006f;
        public static final int aliwx_friend_letter_size=0x7f080070;
        public static final int aliwx_friend_recommond_margin_top=0x7f080071;
		public static final int aliwx_friend_select_btn_width=0x7f080072;
		public static final int aliwx_friends_title_padding=0x7f080073;
		public static final int aliwx_geo_width=0x7f080074;
		public static final int aliwx_gif_item_size=0x7f080075;
		public static final int aliwx_guide_margin_left=0x7f080076;
		public static final int aliwx_guide_margin_top=0x7f080077;
		public static final int aliwx_head_block_height=0x7f080078;
		public static final int aliwx_hint_text_view_height=0x7f080079;
		public static final int aliwx_imageview_button_height=0x7f08007a;
		public static final int aliwx_item_size=0x7f08007b;
		public static final int aliwx_large_padding=0x7f08007c;
		public static final int aliwx_line_seperator=0x7f08007d;
		public static final int aliwx_login_detect_progress_width=0x7f08007e;
		public static final int aliwx_long_title_right_btn_width=0x7f08007f;
		public static final int aliwx_ls_BANNER_HEIGHT_IN_DP=0x7f080080;
		public static final int aliwx_ls_act_detail_net_null_height=0x7f080081;
		public static final int aliwx_ls_act_detail_pop_up_height=0x7f080082;
		public static final int aliwx_ls_act_edit_pop_up_height=0x7f080083;
		public static final int aliwx_ls_act_edit_pop_up_height_approve=0x7f080084;
		public static final int aliwx_ls_act_edit_pop_up_height_location=0x7f080085;
		public static final int aliwx_ls_act_margin_left=0x7f080086;
		public static final int aliwx_ls_chat_group_width_minus=0x7f080087;
		public static final int aliwx_ls_common_title_height=0x7f080088;
		public static final int aliwx_ls_detail_feedback_empty_height=0x7f080089;
		public static final int aliwx_ls_detail_qa_popup_height=0x7f08008a;
		public static final int aliwx_ls_detail_tag_image_margin=0x7f08008b;
		public static final int aliwx_ls_detail_tag_margin=0x7f08008c;
		public static final int aliwx_ls_detail_tag_size=0x7f08008d;
		public static final int aliwx_ls_detail_tag_text_margin=0x7f08008e;
		public static final int aliwx_ls_detail_title_height=0x7f08008f;
		public static final int aliwx_ls_fifth_grade_text_size=0x7f080090;
		public static final int aliwx_ls_filter_city_item_height=0x7f080091;
		public static final int aliwx_ls_first_grade_text_size=0x7f080092;
		public static final int aliwx_ls_fourth_grade_text_size=0x7f080093;
		public static final int aliwx_ls_listview_head_height=0x7f080094;
		public static final int aliwx_ls_main_act_subitem_height=0x7f080095;
		public static final int aliwx_ls_main_act_subitem_height_new=0x7f080096;
		public static final int aliwx_ls_main_act_subitem_height_without_recommend=0x7f080097;
		public static final int aliwx_ls_main_margrin=0x7f080098;
		public static final int aliwx_ls_pic_width=0x7f080099;
		public static final int aliwx_ls_second_grade_text_size=0x7f08009a;
		public static final int aliwx_ls_self_info_pop_up_height_profession_choice=0x7f08009b;
		public static final int aliwx_ls_self_info_pop_up_height_three_choice=0x7f08009c;
		public static final int aliwx_ls_sixth_grade_text_size=0x7f08009d;
		public static final int aliwx_ls_sliding_width=0x7f08009e;
		public static final int aliwx_ls_super_text_size=0x7f08009f;
		public static final int aliwx_ls_thrid_grade_text_size=0x7f0800a0;
		public static final int aliwx_ls_title_bar_height=0x7f0800a1;
		public static final int aliwx_ls_title_text_size=0x7f0800a2;
		public static final int aliwx_max_sharetext_width=0x7f0800a3;
		public static final int aliwx_max_sharetext_width_new=0x7f0800a4;
		public static final int aliwx_max_text_width=0x7f0800a5;
		public static final int aliwx_message_content_margin_right=0x7f0800a6;
		public static final int aliwx_message_item_height=0x7f0800a7;
		public static final int aliwx_more_item_height=0x7f0800a8;
		public static final int aliwx_name_set_padding=0x7f0800a9;
		public static final int aliwx_name_set_text_height=0x7f0800aa;
		public static final int aliwx_net_alert_height=0x7f0800ab;
		public static final int aliwx_net_alert_icon_size=0x7f0800ac;
		public static final int aliwx_normal_head_size=0x7f0800ad;
		public static final int aliwx_one_dp=0x7f0800ae;
		public static final int aliwx_one_primary_text_size=0x7f0800af;
		public static final int aliwx_order_detail_pic_width=0x7f0800b0;
		public static final int aliwx_order_pic_width=0x7f0800b1;
		public static final int aliwx_plugin_icon_size=0x7f0800b2;
		public static final int aliwx_plugin_text_padding=0x7f0800b3;
		public static final int aliwx_pop_up_win_width=0x7f0800b4;
		public static final int aliwx_pop_up_win_width_ls=0x7f0800b5;
		public static final int aliwx_popup_height=0x7f0800b6;
		public static final int aliwx_popup_photo_size=0x7f0800b7;
		public static final int aliwx_popwindow_tips_height=0x7f0800b8;
		public static final int aliwx_popwindow_tips_xoff=0x7f0800b9;
		public static final int aliwx_public_platform_layout_width=0x7f0800ba;
		public static final int aliwx_pull_down_toast_size=0x7f0800bb;
		public static final int aliwx_reply_bar_bottom_height=0x7f0800bc;
		public static final int aliwx_right_sliding_left_padding=0x7f0800bd;
		public static final int aliwx_right_sliding_right_padding=0x7f0800be;
		public static final int aliwx_right_sliding_text_padding=0x7f0800bf;
		public static final int aliwx_search_btn_height=0x7f0800c0;
		public static final int aliwx_search_btn_width=0x7f0800c1;
		public static final int aliwx_search_button_w=0x7f0800c2;
		public static final int aliwx_search_icon_size=0x7f0800c3;
		public static final int aliwx_search_text_bg_height=0x7f0800c4;
		public static final int aliwx_search_text_view_height=0x7f0800c5;
		public static final int aliwx_search_view_height=0x7f0800c6;
		public static final int aliwx_second_text_size=0x7f0800c7;
		public static final int aliwx_send_button_w=0x7f0800c8;
		public static final int aliwx_send_original_check_left_margin=0x7f0800c9;
		public static final int aliwx_send_original_check_right_margin=0x7f0800ca;
		public static final int aliwx_setting_item_height=0x7f0800cb;
		public static final int aliwx_setting_item_margin_top=0x7f0800cc;
		public static final int aliwx_setting_layout_padding=0x7f0800cd;
		public static final int aliwx_setting_margin=0x7f0800ce;
		public static final int aliwx_singletp_vertical_img_padding_height=0x7f0800cf;
		public static final int aliwx_singletp_vertical_img_padding_height_new=0x7f0800d0;
		public static final int aliwx_singletp_vertical_padding_bottom=0x7f0800d1;
		public static final int aliwx_singletp_vertical_padding_left=0x7f0800d2;
		public static final int aliwx_singletp_vertical_padding_right=0x7f0800d3;
		public static final int aliwx_singletp_vertical_padding_top=0x7f0800d4;
		public static final int aliwx_smily_column_width=0x7f0800d5;
		public static final int aliwx_smily_fastreply_width=0x7f0800d6;
		public static final int aliwx_smily_item_size=0x7f0800d7;
		public static final int aliwx_text_padding=0x7f0800d8;
		public static final int aliwx_third_text_size=0x7f0800d9;
		public static final int aliwx_title_bar_height=0x7f0800da;
		public static final int aliwx_title_bar_popup_height=0x7f0800db;
		public static final int aliwx_title_btn_fifth_width=0x7f0800dc;
		public static final int aliwx_title_head_width=0x7f0800dd;
		public static final int aliwx_title_height=0x7f0800de;
		public static final int aliwx_title_middle_margin=0x7f0800df;
		public static final int aliwx_title_shadow_height=0x7f0800e0;
		public static final int aliwx_title_state_width=0x7f0800e1;
		public static final int aliwx_tribe_bulletin_default_height=0x7f0800e2;
		public static final int aliwx_tribe_bulletin_default_width=0x7f0800e3;
		public static final int aliwx_tribe_chatting_menu_bulletin_height=0x7f0800e4;
		public static final int aliwx_unread_text_size=0x7f0800e5;
		public static final int aliwx_voip_hangup_padding=0x7f0800e6;
		public static final int aliwx_weitao_msg_padding=0x7f0800e7;
		public static final int aliwx_wq_big_text_size=0x7f0800e8;
		public static final int aliwx_wq_middle_text_size=0x7f0800e9;
		public static final int aliwx_wq_small_text_size=0x7f0800ea;
		public static final int aliwx_ww_grou_indicator_size=0x7f0800eb;
		public static final int aliwx_ww_group_bg_height=0x7f0800ec;
		public static final int btn_height=0x7f0800ed;
		public static final int btn_height_commen_big=0x7f0800ee;
		public static final int btn_height_commen_middle=0x7f0800ef;
		public static final int btn_height_commen_round=0x7f0800f0;
		public static final int btn_height_commen_small=0x7f0800f1;
		public static final int btn_width_common_round_submit=0x7f0800f2;
		public static final int c_content_edge_space=0x7f0800f3;
		public static final int c_padding_small=0x7f0800f4;
		public static final int c_tsize_large=0x7f0800f5;
		public static final int c_tsize_micro=0x7f0800f6;
		public static final int c_tsize_middle=0x7f0800f7;
		public static final int c_tsize_normal=0x7f0800f8;
		public static final int c_tsize_small=0x7f0800f9;
		public static final int calendar_day_headers_paddingbottom=0x7f0800fa;
		public static final int calendar_day_headers_paddingtop=0x7f0800fb;
		public static final int calendar_festival_textsize=0x7f0800fc;
		public static final int calendar_month_title_bottommargin=0x7f0800fd;
		public static final int calendar_month_topmargin=0x7f0800fe;
		public static final int calendar_text_big=0x7f0800ff;
		public static final int calendar_text_medium=0x7f080100;
		public static final int calendar_text_normal=0x7f080101;
		public static final int calendar_text_small=0x7f080102;
		public static final int calendar_textsize=0x7f080103;
		public static final int calendar_title_height=0x7f080104;
		public static final int city_list_index_width=0x7f080105;
		public static final int column_height=0x7f080106;
		public static final int comment_image_spacing=0x7f080107;
		public static final int common_dest_errlayout_top_margin=0x7f080108;
		public static final int common_errlayout_top_margin=0x7f080109;
		public static final int common_high_errlayout_top_margin=0x7f08010a;
		public static final int common_icon_margin=0x7f08010b;
		public static final int common_list_filter_height=0x7f08010c;
		public static final int common_list_filter_text_top_margin=0x7f08010d;
		public static final int common_margin=0x7f08010e;
		public static final int common_order_bottom_bar_height=0x7f08010f;
		public static final int common_order_list_margin=0x7f080110;
		public static final int common_order_margin_top=0x7f080111;
		public static final int common_order_width=0x7f080112;
		public static final int common_small_errlayout_top_margin=0x7f080113;
		public static final int common_title_btn_height2=0x7f080114;
		public static final int common_warning_line_space=0x7f080115;
		public static final int compat_height48=0x7f080116;
		public static final int compat_height64=0x7f080117;
		public static final int compat_text_size=0x7f080118;
		public static final int consultant_rounded_image_radius=0x7f080119;
		public static final int content_space=0x7f08011a;
		public static final int debug_panel_height=0x7f08011b;
		public static final int debug_panel_width=0x7f08011c;
		public static final int default_circle_indicator_radius=0x7f08011d;
		public static final int default_circle_indicator_stroke_width=0x7f08011e;
		public static final int default_gap=0x7f08011f;
		public static final int default_tab_indicator_paddingbottom=0x7f080120;
		public static final int default_tab_indicator_paddingleft=0x7f080121;
		public static final int default_tab_indicator_paddingright=0x7f080122;
		public static final int default_tab_indicator_paddingtop=0x7f080123;
		public static final int default_tab_indicator_selected_height=0x7f080124;
		public static final int default_tab_indicator_textsize=0x7f080125;
		public static final int default_tab_indicator_unselected_height=0x7f080126;
		public static final int erwei_width=0x7f080127;
		public static final int filter_line_height=0x7f080128;
		public static final int filterbar_tab_height=0x7f080129;
		public static final int filterbar_view_height=0x7f08012a;
		public static final int filterbar_view_max_height=0x7f08012b;
		public static final int filterbar_view_min_height=0x7f08012c;
		public static final int filterbar_view_with_smartbar_height=0x7f08012d;
		public static final int footer_height=0x7f08012e;
		public static final int guess_ur_favor_height=0x7f08012f;
		public static final int header_height=0x7f080130;
		public static final int hotel_space_0=0x7f080131;
		public static final int hotel_space_0_5=0x7f080132;
		public static final int hotel_space_1=0x7f080133;
		public static final int hotel_space_10=0x7f080134;
		public static final int hotel_space_11=0x7f080135;
		public static final int hotel_space_12=0x7f080136;
		public static final int hotel_space_13=0x7f080137;
		public static final int hotel_space_14=0x7f080138;
		public static final int hotel_space_15=0x7f080139;
		public static final int hotel_space_16=0x7f08013a;
		public static final int hotel_space_17=0x7f08013b;
		public static final int hotel_space_18=0x7f08013c;
		public static final int hotel_space_19=0x7f08013d;
		public static final int hotel_space_2=0x7f08013e;
		public static final int hotel_space_20=0x7f08013f;
		public static final int hotel_space_22=0x7f080140;
		public static final int hotel_space_3=0x7f080141;
		public static final int hotel_space_30=0x7f080142;
		public static final int hotel_space_32=0x7f080143;
		public static final int hotel_space_33=0x7f080144;
		public static final int hotel_space_35=0x7f080145;
		public static final int hotel_space_39=0x7f080146;
		public static final int hotel_space_4=0x7f080147;
		public static final int hotel_space_45=0x7f080148;
		public static final int hotel_space_48=0x7f080149;
		public static final int hotel_space_5=0x7f08014a;
		public static final int hotel_space_50=0x7f08014b;
		public static final int hotel_space_6=0x7f08014c;
		public static final int hotel_space_7=0x7f08014d;
		public static final int hotel_space_8=0x7f08014e;
		public static final int hotel_space_9=0x7f08014f;
		public static final int hotel_tv_hotel_address_width=0x7f080150;
		public static final int im_common_margin=0x7f080151;
		public static final int im_component_height=0x7f080152;
		public static final int image_thumbnail_size=0x7f080153;
		public static final int image_thumbnail_spacing=0x7f080154;
		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f080155;
		public static final int line_hight=0x7f080156;
		public static final int line_width=0x7f080157;
		public static final int list_indicator_height=0x7f080158;
		public static final int ll_pay_dailog_button_height=0x7f080159;
		public static final int ll_pay_dailog_button_width_1=0x7f08015a;
		public static final int ll_pay_dailog_button_width_2=0x7f08015b;
		public static final int ll_tab=0x7f08015c;
		public static final int load_btn_refresh_net_height=0x7f08015d;
		public static final int load_btn_refresh_net_width=0x7f08015e;
		public static final int login_common_side_margin=0x7f08015f;
		public static final int login_common_top_margin=0x7f080160;
		public static final int map_icon_bottom=0x7f080161;
		public static final int map_icon_left=0x7f080162;
		public static final int map_icon_right=0x7f080163;
		public static final int map_icon_top=0x7f080164;
		public static final int nearby_indicator_height=0x7f080165;
		public static final int notice_height=0x7f080166;
		public static final int order_submit_bottom_height=0x7f080167;
		public static final int pop_up_win_width_2=0x7f080168;
		public static final int pop_up_win_width_3=0x7f080169;
		public static final int popwindow_width=0x7f08016a;
		public static final int priceTextsize=0x7f08016b;
		public static final int red_package_filter_item_height=0x7f08016c;
		public static final int red_package_filter_view_height=0x7f08016d;
		public static final int red_packge_filter_view_height_with_smartbar=0x7f08016e;
		public static final int rippleRadius=0x7f08016f;
		public static final int rippleStrokeWidth=0x7f080170;
		public static final int rounded_image_radius_main=0x7f080171;
		public static final int s_component_half_height=0x7f080172;
		public static final int s_component_height=0x7f080173;
		public static final int s_component_height_40=0x7f080174;
		public static final int s_component_sheight=0x7f080175;
		public static final int s_component_space=0x7f080176;
		public static final int s_hdp_space=0x7f080177;
		public static final int s_hdp_width=0x7f080178;
		public static final int s_tsize_large=0x7f080179;
		public static final int s_tsize_micro=0x7f08017a;
		public static final int s_tsize_middle=0x7f08017b;
		public static final int s_tsize_small=0x7f08017c;
		public static final int selected_line_height=0x7f08017d;
		public static final int share_dialog_padding=0x7f08017e;
		public static final int tab_btn_margin_three=0x7f08017f;
		public static final int tab_btn_margin_two=0x7f080180;
		public static final int tab_btn_width=0x7f080181;
		public static final int tc_actionbar_height=0x7f080182;
		public static final int tc_ratingbar_height=0x7f080183;
		public static final int text_size_hint=0x7f080184;
		public static final int text_size_hint_common=0x7f080185;
		public static final int text_size_info=0x7f080186;
		public static final int text_size_info_common=0x7f080187;
		public static final int text_size_large=0x7f080188;
		public static final int text_size_large_common=0x7f080189;
		public static final int text_size_list=0x7f08018a;
		public static final int text_size_list_common=0x7f08018b;
		public static final int text_size_small=0x7f08018c;
		public static final int text_size_small_common=0x7f08018d;
		public static final int text_size_title=0x7f08018e;
		public static final int text_size_xlarge=0x7f08018f;
		public static final int text_size_xsmall=0x7f080190;
		public static final int text_size_xsmall_common=0x7f080191;
		public static final int today_textsize=0x7f080192;
		public static final int top_search_box_height=0x7f080193;
		public static final int travel_detail_tab_height=0x7f080194;
		public static final int travel_errlayout_top_margin=0x7f080195;
		public static final int travel_main_module_horizontal_spacing=0x7f080196;
		public static final int traveler_100dp=0x7f080197;
		public static final int traveler_10dp=0x7f080198;
		public static final int traveler_115dp=0x7f080199;
		public static final int traveler_11dp=0x7f08019a;
		public static final int traveler_134dp=0x7f08019b;
		public static final int traveler_15dp=0x7f08019c;
		public static final int traveler_1dp=0x7f08019d;
		public static final int traveler_20dp=0x7f08019e;
		public static final int traveler_312dp=0x7f08019f;
		public static final int traveler_34dp=0x7f0801a0;
		public static final int traveler_35dp=0x7f0801a1;
		public static final int traveler_45dp=0x7f0801a2;
		public static final int traveler_5dp=0x7f0801a3;
		public static final int traveler_9dp=0x7f0801a4;
		public static final int traveler_divider=0x7f0801a5;
		public static final int vacation_cell_height=0x7f0801a6;
		public static final int vacation_height=0x7f0801a7;
		public static final int vacation_width=0x7f0801a8;
		public static final int weekend_list_item_bottom_pading=0x7f0801a9;
    }
    public static final class color {
        public static final int account_login_button_disable = 2131427328;
        public static final int account_login_button_pressed = 2131427329;
        public static final int account_login_button_rest = 2131427330;
        public static final int address_bg = 2131427331;
        public static final int aliwx_bg_color_white = 2131427332;
        public static final int aliwx_black = 2131427333;
        public static final int aliwx_chatting_detail_sysmsg_color = 2131427334;
        public static final int aliwx_circle_color = 2131427335;
        public static final int aliwx_color_blue = 2131427336;
        public static final int aliwx_color_blue_dark = 2131427337;
        public static final int aliwx_color_blue_dark_with_alpha = 2131427338;
        public static final int aliwx_color_blue_light = 2131427339;
        public static final int aliwx_color_gray_01 = 2131427340;
        public static final int aliwx_color_gray_02 = 2131427341;
        public static final int aliwx_color_gray_03 = 2131427342;
        public static final int aliwx_color_gray_04 = 2131427343;
        public static final int aliwx_color_white = 2131427344;
        public static final int aliwx_column_bg_color_pressed = 2131427345;
        public static final int aliwx_common_alpha_black = 2131427346;
        public static final int aliwx_common_bg_blue_color = 2131427347;
        public static final int aliwx_common_bg_color = 2131427348;
        public static final int aliwx_common_bg_white_color = 2131427349;
        public static final int aliwx_common_button_disable_text_color = 2131427350;
        public static final int aliwx_common_color_blue = 2131427351;
        public static final int aliwx_common_line_color = 2131427352;
        public static final int aliwx_common_text_color = 2131427353;
        public static final int aliwx_common_text_color2 = 2131427354;
        public static final int aliwx_common_text_color3 = 2131427355;
        public static final int aliwx_common_text_color4 = 2131427356;
        public static final int aliwx_common_text_color_blue = 2131427357;
        public static final int aliwx_contacts_tab_color = 2131427358;
        public static final int aliwx_conversation_pressed_bg_color = 2131427359;
        public static final int aliwx_conversation_unpressed_bg_color = 2131427360;
        public static final int aliwx_cv_content_color = 2131427361;
        public static final int aliwx_default_image_color = 2131427362;
        public static final int aliwx_default_indicator_fill_color = 2131427363;
        public static final int aliwx_default_indicator_page_color = 2131427364;
        public static final int aliwx_default_indicator_stroke_color = 2131427365;
        public static final int aliwx_divider_color = 2131427366;
        public static final int aliwx_first_grade_color = 2131427367;
        public static final int aliwx_grey_btn_default = 2131427368;
        public static final int aliwx_halftransparent = 2131427369;
        public static final int aliwx_holo_orange_light = 2131427370;
        public static final int aliwx_maintab_background = 2131427371;
        public static final int aliwx_multi_image_line = 2131427372;
        public static final int aliwx_multi_image_title_bg = 2131427373;
        public static final int aliwx_net_none_bg_color = 2131427374;
        public static final int aliwx_net_none_text_color = 2131427375;
        public static final int aliwx_order_grey_color = 2131427376;
        public static final int aliwx_order_price_color = 2131427377;
        public static final int aliwx_record_bottom_text_color = 2131427378;
        public static final int aliwx_record_color = 2131427379;
        public static final int aliwx_refresh_head_color = 2131427380;
        public static final int aliwx_right_sliding_text_color = 2131427381;
        public static final int aliwx_rim_color = 2131427382;
        public static final int aliwx_second_grade_color = 2131427383;
        public static final int aliwx_self_help_menu_text_color = 2131427384;
        public static final int aliwx_setting_bg_nor = 2131427385;
        public static final int aliwx_setting_bg_p = 2131427386;
        public static final int aliwx_setting_grey_bg_nor = 2131427387;
        public static final int aliwx_setting_line_color = 2131427388;
        public static final int aliwx_share_form_color = 2131427389;
        public static final int aliwx_tab_normal_color = 2131427390;
        public static final int aliwx_taobao_item_text_color = 2131427391;
        public static final int aliwx_taobao_item_text_color2 = 2131427392;
        public static final int aliwx_text_color_at_notify = 2131427393;
        public static final int aliwx_text_color_at_unread = 2131427394;
        public static final int aliwx_text_color_black = 2131427395;
        public static final int aliwx_text_color_blue = 2131427396;
        public static final int aliwx_text_color_gray = 2131427397;
        public static final int aliwx_text_color_link = 2131427398;
        public static final int aliwx_third_grade_color = 2131427399;
        public static final int aliwx_third_text_color = 2131427400;
        public static final int aliwx_time_text_background = 2131427401;
        public static final int aliwx_title_bar_shadow_color = 2131427402;
        public static final int aliwx_top_conversation_pressed_bg_color = 2131427403;
        public static final int aliwx_top_grade_color = 2131427404;
        public static final int aliwx_transparent_bg_gray_color = 2131427405;
        public static final int aliwx_white = 2131427406;
        public static final int aliwx_white_btn_text_color = 2131427407;
        public static final int aliwx_wq_common_button_disable_color = 2131427408;
        public static final int aliwx_wq_common_green_button_color = 2131427409;
        public static final int aliwx_wq_common_green_button_press_color = 2131427410;
        public static final int aliwx_wq_common_grey_button_color = 2131427411;
        public static final int aliwx_wq_common_grey_button_press_color = 2131427412;
        public static final int aliwx_wxtribe_title_color = 2131427413;
        public static final int assistant_window_text_title = 2131427414;
        public static final int bgColor = 2131427415;
        public static final int bg_action_bar = 2131427416;
        public static final int bg_bg = 2131427417;
        public static final int bg_blue = 2131427418;
        public static final int bg_cell_image_tag_bottom_color = 2131427419;
        public static final int bg_cell_recommend_tag = 2131427420;
        public static final int bg_comment_button = 2131427421;
        public static final int bg_comment_list_label_down = 2131427422;
        public static final int bg_expander = 2131427423;
        public static final int bg_filter_tab = 2131427424;
        public static final int bg_frame_green = 2131427425;
        public static final int bg_hotel_star = 2131427426;
        public static final int bg_main = 2131427427;
        public static final int bg_messagebox_setting_notice = 2131427428;
        public static final int bg_orderlist_top = 2131427429;
        public static final int black_three = 2131427430;
        public static final int blue_half1 = 2131427431;
        public static final int btn_round_gray = 2131427432;
        public static final int btn_yellow = 2131427433;
        public static final int btn_yellow_pressed = 2131427434;
        public static final int c_seckill_before = 2131427435;
        public static final int c_tcolor_actionbar = 2131427436;
        public static final int c_tcolor_dark = 2131427437;
        public static final int c_tcolor_dark_grey = 2131427438;
        public static final int c_tcolor_grey = 2131427439;
        public static final int c_tcolor_grey2 = 2131427440;
        public static final int c_tcolor_light = 2131427441;
        public static final int c_tcolor_light_grey = 2131427442;
        public static final int calendar_cell_novalidate = 2131427443;
        public static final int calendar_text_inactive = 2131427444;
        public static final int camera_bg = 2131427445;
        public static final int camera_progress_delete = 2131427446;
        public static final int camera_progress_overflow = 2131427447;
        public static final int camera_progress_split = 2131427448;
        public static final int camera_progress_three = 2131427449;
        public static final int cell_hint = 2131427450;
        public static final int cell_title_gray = 2131427451;
        public static final int collection_list_sort_txt_normal = 2131427452;
        public static final int collection_recommend_list_city_bg = 2131427453;
        public static final int colorAccent = 2131427454;
        public static final int colorPrimary = 2131427455;
        public static final int colorPrimaryDark = 2131427456;
        public static final int colorTip = 2131427457;
        public static final int color_381902 = 2131427458;
        public static final int comment_center_label_color = 2131427459;
        public static final int comment_detail_line = 2131427460;
        public static final int comment_has_good_num = 2131427461;
        public static final int comment_image_show_bottom = 2131427462;
        public static final int comment_list_label_bg = 2131427463;
        public static final int comment_list_label_frame = 2131427464;
        public static final int comment_operation_bg = 2131427465;
        public static final int comment_operation_share = 2131427466;
        public static final int comment_personal_item_kefu = 2131427467;
        public static final int comment_praise_color = 2131427468;
        public static final int comment_text_label = 2131427469;
        public static final int comment_yaoyiyao_background = 2131427470;
        public static final int comment_yaoyiyao_header_line = 2131427471;
        public static final int common_filter_clear_fg = 2131427472;
        public static final int common_list_filter_background = 2131427473;
        public static final int common_list_filter_background_original = 2131427474;
        public static final int counselor_label_text = 2131427475;
        public static final int default_circle_indicator_fill_color = 2131427476;
        public static final int default_circle_indicator_page_color = 2131427477;
        public static final int default_circle_indicator_stroke_color = 2131427478;
        public static final int dest_hot_recom_stroke = 2131427479;
        public static final int diary_best_list_txt = 2131427480;
        public static final int diary_comment_input_bg = 2131427481;
        public static final int diary_comment_listitem_content_txt = 2131427482;
        public static final int diary_comment_listitem_name_txt = 2131427483;
        public static final int diary_comment_reply_bg = 2131427484;
        public static final int diary_common_bg = 2131427485;
        public static final int diary_common_black_10 = 2131427486;
        public static final int diary_common_black_40 = 2131427487;
        public static final int diary_common_black_60 = 2131427488;
        public static final int diary_common_black_bg = 2131427489;
        public static final int diary_common_blue = 2131427490;
        public static final int diary_common_photo_white = 2131427491;
        public static final int diary_common_red = 2131427492;
        public static final int diary_community_bg = 2131427493;
        public static final int diary_create_choice_bottom_bg = 2131427494;
        public static final int diary_create_choice_txt_unSelect = 2131427495;
        public static final int diary_create_default_bg = 2131427496;
        public static final int diary_detail_history_bg = 2131427497;
        public static final int diary_edit_address_bg = 2131427498;
        public static final int diary_edit_li_bg = 2131427499;
        public static final int diary_home_list_1 = 2131427500;
        public static final int diary_home_list_2 = 2131427501;
        public static final int diary_home_list_3 = 2131427502;
        public static final int diary_home_time_txt = 2131427503;
        public static final int diary_poi_bg = 2131427504;
        public static final int diary_poi_txt = 2131427505;
        public static final int diary_title_bar = 2131427506;
        public static final int filter_bg_child = 2131427507;
        public static final int filter_bg_parent = 2131427508;
        public static final int filter_clear_bg = 2131427509;
        public static final int filter_clear_bg_alpha = 2131427510;
        public static final int flight_list_start_date_color = 2131427511;
        public static final int frame_gray = 2131427512;
        public static final int gray = 2131427513;
        public static final int holo_black = 2131427514;
        public static final int home_address = 2131427515;
        public static final int home_search_hint = 2131427516;
        public static final int image_bottom_tag_color_gold = 2131427517;
        public static final int item_content_color = 2131427518;
        public static final int label_favorable = 2131427519;
        public static final int label_normal_background = 2131427520;
        public static final int label_normal_stroke = 2131427521;
        public static final int label_red = 2131427522;
        public static final int label_selector_background = 2131427523;
        public static final int label_text_color = 2131427524;
        public static final int label_tuan_hot = 2131427525;
        public static final int lable_red = 2131427526;
        public static final int light_blue = 2131427527;
        public static final int lightblue = 2131427528;
        public static final int lightgray2 = 2131427529;
        public static final int line_bg_gray = 2131427530;
        public static final int line_divider_gray = 2131427531;
        public static final int linegray = 2131427532;
        public static final int main_black = 2131427533;
        public static final int main_black_10 = 2131427534;
        public static final int main_black_20 = 2131427535;
        public static final int main_black_30 = 2131427536;
        public static final int main_black_40 = 2131427537;
        public static final int main_black_50 = 2131427538;
        public static final int main_black_60 = 2131427539;
        public static final int main_black_70 = 2131427540;
        public static final int main_black_80 = 2131427541;
        public static final int main_black_90 = 2131427542;
        public static final int main_blue = 2131427543;
        public static final int main_blue_20 = 2131427544;
        public static final int main_blue_50 = 2131427545;
        public static final int main_click = 2131427546;
        public static final int main_count_text_50 = 2131427547;
        public static final int main_deeporange = 2131427548;
        public static final int main_disable = 2131427549;
        public static final int main_disable_orange = 2131427550;
        public static final int main_filter_click = 2131427551;
        public static final int main_green = 2131427552;
        public static final int main_green_10 = 2131427553;
        public static final int main_green_20 = 2131427554;
        public static final int main_green_30 = 2131427555;
        public static final int main_green_40 = 2131427556;
        public static final int main_green_50 = 2131427557;
        public static final int main_green_60 = 2131427558;
        public static final int main_green_70 = 2131427559;
        public static final int main_green_80 = 2131427560;
        public static final int main_green_90 = 2131427561;
        public static final int main_hint = 2131427562;
        public static final int main_hint_seachbox = 2131427563;
        public static final int main_lightorange = 2131427564;
        public static final int main_line = 2131427565;
        public static final int main_line_translucence = 2131427566;
        public static final int main_line_translucence2 = 2131427567;
        public static final int main_link = 2131427568;
        public static final int main_noresult_subtitle = 2131427569;
        public static final int main_noresult_title = 2131427570;
        public static final int main_null = 2131427571;
        public static final int main_orange = 2131427572;
        public static final int main_orange_10 = 2131427573;
        public static final int main_orange_20 = 2131427574;
        public static final int main_orange_30 = 2131427575;
        public static final int main_orange_40 = 2131427576;
        public static final int main_orange_50 = 2131427577;
        public static final int main_orange_60 = 2131427578;
        public static final int main_orange_70 = 2131427579;
        public static final int main_orange_80 = 2131427580;
        public static final int main_orange_90 = 2131427581;
        public static final int main_primary = 2131427582;
        public static final int main_primary_transparent = 2131427583;
        public static final int main_prompt = 2131427584;
        public static final int main_red = 2131427585;
        public static final int main_red_10 = 2131427586;
        public static final int main_red_20 = 2131427587;
        public static final int main_red_30 = 2131427588;
        public static final int main_red_40 = 2131427589;
        public static final int main_red_50 = 2131427590;
        public static final int main_red_60 = 2131427591;
        public static final int main_red_70 = 2131427592;
        public static final int main_red_80 = 2131427593;
        public static final int main_red_90 = 2131427594;
        public static final int main_secondary = 2131427595;
        public static final int main_secondbg = 2131427596;
        public static final int main_selectgreen = 2131427597;
        public static final int main_tip_bg = 2131427598;
        public static final int main_tips_bg_grey = 2131427599;
        public static final int main_tips_warning = 2131427600;
        public static final int main_unclick = 2131427601;
        public static final int main_white = 2131427602;
        public static final int main_white_10 = 2131427603;
        public static final int main_white_15 = 2131427604;
        public static final int main_white_20 = 2131427605;
        public static final int main_white_30 = 2131427606;
        public static final int main_white_40 = 2131427607;
        public static final int main_white_50 = 2131427608;
        public static final int main_white_60 = 2131427609;
        public static final int main_white_70 = 2131427610;
        public static final int main_white_80 = 2131427611;
        public static final int main_white_90 = 2131427612;
        public static final int navibar_title_text = 2131427613;
        public static final int nearby_filter_bg = 2131427614;
        public static final int new_line = 2131427615;
        public static final int no_result_bg = 2131427616;
        public static final int no_result_subtitle_color = 2131427617;
        public static final int no_result_title_color = 2131427618;
        public static final int notes_detail_bg = 2131427619;
        public static final int orange_warning = 2131427620;
        public static final int order_comb_tip_bg = 2131427621;
        public static final int order_comb_tip_text = 2131427622;
        public static final int pay_error_txt = 2131427623;
        public static final int photo_create_btn_bg = 2131427624;
        public static final int photo_create_cov_bg = 2131427625;
        public static final int photo_create_shadow = 2131427626;
        public static final int photo_create_view_bg = 2131427627;
        public static final int poi_bg = 2131427628;
        public static final int red_dot_color = 2131427629;
        public static final int red_package_bg_filter_tab = 2131427630;
        public static final int red_package_sixty_percent_alpha_white = 2131427631;
        public static final int refund_progress_line = 2131427632;
        public static final int satisfied_highlight = 2131427633;
        public static final int share_item_text = 2131427634;
        public static final int sharescreen_bg_color = 2131427635;
        public static final int stroke_yellow = 2131427636;
        public static final int stroke_yellow_pressed = 2131427637;
        public static final int success_principal = 2131427638;
        public static final int textColorforItemTitle = 2131427639;
        public static final int tipswarning = 2131427640;
        public static final int tipswarningbg = 2131427641;
        public static final int train_list_sort_txt_normal = 2131427642;
        public static final int transparent = 2131427643;
        public static final int transparent2 = 2131427644;
        public static final int travel_calendar_line = 2131427645;
        public static final int travel_calendar_text_active = 2131427646;
        public static final int travel_calendar_text_inactive = 2131427647;
        public static final int travel_calendar_text_selected = 2131427648;
        public static final int travel_calendar_text_workday = 2131427649;
        public static final int tv_btn_text_red = 2131427650;
        public static final int tv_info_text_yellow = 2131427651;
        public static final int uvv_black = 2131427652;
        public static final int uvv_gray = 2131427653;
        public static final int uvv_light_gray = 2131427654;
        public static final int uvv_titlebar_bg = 2131427655;
        public static final int vertical_line = 2131427656;
        public static final int vpi__background_holo_light = 2131427657;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131427658;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131427659;
        public static final int webapp_calendar_list_start_date_color = 2131427660;
        public static final int webapp_pay_tips = 2131427661;
        public static final int webapp_title_two_tab_normal_bg = 2131427662;
        public static final int weiyouji_bg = 2131427663;
        public static final int weiyouji_main_red = 2131427664;
        public static final int weiyouji_main_red_30 = 2131427665;
        public static final int white = 2131427666;
        public static final int white_20 = 2131427667;
        public static final int aliwx_at_msg_mark_all_read_text_color = 2131427668;
        public static final int aliwx_tab_text_color = 2131427669;
        public static final int calendar_bg_selector = 2131427670;
        public static final int calendar_hotel_bg_selector = 2131427671;
        public static final int calendar_hotel_text_selector = 2131427672;
        public static final int calendar_text_selector = 2131427673;
        public static final int collection_selector_list_item = 2131427674;
        public static final int destination_selector_list_item = 2131427675;
        public static final int ll_resent_btn_tvcolor = 2131427676;
        public static final int payment_selector_submit_text = 2131427677;
        public static final int selector_alter_tip = 2131427678;
        public static final int selector_btn_filter_common = 2131427679;
        public static final int selector_green_hint = 2131427680;
        public static final int selector_label_click = 2131427681;
        public static final int selector_login_button_color = 2131427682;
        public static final int selector_login_tab = 2131427683;
        public static final int selector_number_picker_input = 2131427684;
        public static final int selector_text_button_color = 2131427685;
        public static final int selector_tv_green = 2131427686;
        public static final int vpi__dark_theme = 2131427687;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 2131361792;
        public static final int default_circle_indicator_snap = 2131361793;
    }
    public static final class anim {
        public static final int ad_fade_out = 0x7f040000;
        public static final int aliwx_alpha_fade_in = 0x7f040001;
        public static final int aliwx_alpha_fade_out = 0x7f040002;
        public static final int aliwx_at_msg_item_animation = 0x7f040003;
        public static final int aliwx_at_msg_list_layout_anim = 0x7f040004;
        public static final int aliwx_menu_in = 0x7f040005;
        public static final int aliwx_menu_out = 0x7f040006;
        public static final int aliwx_new_msg_notify_slide_right_in = 0x7f040007;
        public static final int aliwx_new_msg_notify_slide_right_out = 0x7f040008;
        public static final int aliwx_slide_bottom_in = 0x7f040009;
        public static final int aliwx_slide_bottom_out = 0x7f04000a;
        public static final int aliwx_slide_left_in = 0x7f04000b;
        public static final int aliwx_slide_left_out = 0x7f04000c;
        public static final int aliwx_slide_right_in = 0x7f04000d;
        public static final int aliwx_slide_right_out = 0x7f04000e;
        public static final int all_like_anim = 0x7f04000f;
        public static final int alpha_listview = 0x7f040010;
        public static final int alpha_popwindow_hide = 0x7f040011;
        public static final int alpha_popwindow_show = 0x7f040012;
        public static final int anim_blink = 0x7f040013;
        public static final int anim_blink_forever = 0x7f040014;
        public static final int anim_fade_in = 0x7f040015;
        public static final int assistant_alpha_out = 0x7f040016;
        public static final int assistant_bottom_in = 0x7f040017;
        public static final int assistant_bottom_out = 0x7f040018;
        public static final int assistant_top_in = 0x7f040019;
        public static final int bottom_in = 0x7f04001a;
        public static final int bottom_out = 0x7f04001b;
        public static final int comment_share_in = 0x7f04001c;
        public static final int comment_share_out = 0x7f04001d;
        public static final int delete_in_from_bottom = 0x7f04001e;
        public static final int delete_out_from_bottom = 0x7f04001f;
        public static final int dimpopup_pop_in = 0x7f040020;
        public static final int dimpopup_pop_out = 0x7f040021;
        public static final int down_out = 0x7f040022;
        public static final int fade_in = 0x7f040023;
        public static final int fade_out = 0x7f040024;
        public static final int grow_from_bottom = 0x7f040025;
        public static final int grow_from_bottomleft_to_topright = 0x7f040026;
        public static final int grow_from_bottomright_to_topleft = 0x7f040027;
        public static final int grow_from_top = 0x7f040028;
        public static final int grow_from_topleft_to_bottomright = 0x7f040029;
        public static final int grow_from_topright_to_bottomleft = 0x7f04002a;
        public static final int like_anim = 0x7f04002b;
        public static final int list_alpha_in = 0x7f04002c;
        public static final int pop_bottom_in = 0x7f04002d;
        public static final int push_bottom_in = 0x7f04002e;
        public static final int push_bottom_out = 0x7f04002f;
        public static final int push_top_in = 0x7f040030;
        public static final int push_top_out = 0x7f040031;
        public static final int pushin_from_bottom = 0x7f040032;
        public static final int scale_dialog_close = 0x7f040033;
        public static final int scale_dialog_show = 0x7f040034;
        public static final int scale_popcontent_hide = 0x7f040035;
        public static final int scale_popcontent_show = 0x7f040036;
        public static final int shrink_from_bottom = 0x7f040037;
        public static final int shrink_from_bottomleft_to_topright = 0x7f040038;
        public static final int shrink_from_bottomright_to_topleft = 0x7f040039;
        public static final int shrink_from_top = 0x7f04003a;
        public static final int shrink_from_topleft_to_bottomright = 0x7f04003b;
        public static final int shrink_from_topright_to_bottomleft = 0x7f04003c;
        public static final int slide_out_right = 0x7f04003d;
        public static final int translate_camera_top = 0x7f04003e;
        public static final int translate_dialog_move_down = 0x7f04003f;
        public static final int translate_dialog_move_up = 0x7f040040;
        public static final int translate_move_from_top_in = 0x7f040041;
        public static final int translate_move_from_top_out = 0x7f040042;
        public static final int translate_travel_left_in = 0x7f040043;
        public static final int translate_travel_left_out = 0x7f040044;
        public static final int translate_travel_top_in = 0x7f040045;
        public static final int up_in = 0x7f040046;
    }
    public static final class array {
        public static final int api_list = 0x7f090000;
        public static final int certifications_list = 0x7f090001;
        public static final int cityTag = 0x7f090002;
        public static final int discoveryCityTag = 0x7f090003;
        public static final int discovery_list_tab = 0x7f090004;
        public static final int feedbackType = 0x7f090005;
        public static final int feedbackTypeId = 0x7f090006;
        public static final int jump_list = 0x7f090007;
        public static final int loginTypes = 0x7f090008;
        public static final int menu_list = 0x7f090009;
        public static final int payment_credential_ids = 0x7f09000a;
        public static final int payment_credential_names = 0x7f09000b;
        public static final int tag_list = 0x7f09000c;
        public static final int webapp_debug_list = 0x7f09000d;
        public static final int week_day = 0x7f09000e;
    }
    public static final class attr {
        public static final int absListViewStyle = 0x7f010000;
        public static final int abstractWheelViewStyle = 0x7f010001;
        public static final int accessibilityFocusable = 0x7f010154;
        public static final int adapterViewBackground = 0x7f0100c0;
        public static final int addStatesFromChildren = 0x7f01015c;
        public static final int alignmentMode = 0x7f01006e;
        public static final int aliwx_bg_color = 0x7f010002;
        public static final int aliwx_chatbottom_bg = 0x7f010003;
        public static final int aliwx_chatbottom_expand = 0x7f010004;
        public static final int aliwx_chatbottom_record = 0x7f010005;
        public static final int aliwx_chatbottom_smily = 0x7f010006;
        public static final int aliwx_chatcontent_left_textcolor = 0x7f010007;
        public static final int aliwx_chatcontent_left_textsize = 0x7f010008;
        public static final int aliwx_chatcontent_right_textcolor = 0x7f010009;
        public static final int aliwx_chatcontent_right_textsize = 0x7f01000a;
        public static final int aliwx_chattime_bg = 0x7f01000b;
        public static final int aliwx_comment_left_bg = 0x7f01000c;
        public static final int aliwx_comment_right_bg = 0x7f01000d;
        public static final int aliwx_cvscontent_textcolor = 0x7f01000e;
        public static final int aliwx_cvscontent_textsize = 0x7f01000f;
        public static final int aliwx_cvsname_textcolor = 0x7f010010;
        public static final int aliwx_cvsnname_textsize = 0x7f010011;
        public static final int aliwx_cvstime_textcolor = 0x7f010012;
        public static final int aliwx_cvstime_textsize = 0x7f010013;
        public static final int aliwx_divider_color = 0x7f010014;
        public static final int aliwx_divider_height = 0x7f010015;
        public static final int aliwx_ptrShowIndicator = 0x7f010163;
        public static final int aliwx_record_btn_bg = 0x7f010016;
        public static final int aliwx_title_backgroud = 0x7f010017;
        public static final int aliwx_title_left_icon = 0x7f010018;
        public static final int aliwx_title_left_text = 0x7f010019;
        public static final int aliwx_title_left_textcolor = 0x7f01001a;
        public static final int aliwx_title_left_textsize = 0x7f01001b;
        public static final int aliwx_title_leftbutton_visible = 0x7f01001c;
        public static final int aliwx_title_rightbutton_visible = 0x7f01001d;
        public static final int aliwx_title_textcolor = 0x7f01001e;
        public static final int aliwx_title_textsize = 0x7f01001f;
        public static final int allowSingleTap = 0x7f0100a5;
        public static final int alpha = 0x7f010144;
        public static final int alwaysDrawnWithCache = 0x7f01015b;
        public static final int animAlphaStart = 0x7f01005f;
        public static final int animDuration = 0x7f01005e;
        public static final int anim_duration = 0x7f010101;
        public static final int animateLayoutChanges = 0x7f010155;
        public static final int animateOnClick = 0x7f0100a6;
        public static final int animationCache = 0x7f010159;
        public static final int aspectRatio = 0x7f010044;
        public static final int barColor = 0x7f0100cc;
        public static final int barWeight = 0x7f0100cb;
        public static final int bgColor = 0x7f01007a;
        public static final int border_color = 0x7f0100fa;
        public static final int border_width = 0x7f0100f9;
        public static final int bottomOffset = 0x7f0100a3;
        public static final int cacheColorHint = 0x7f01002c;
        public static final int centered = 0x7f010020;
        public static final int choiceMode = 0x7f01002f;
        public static final int clickable = 0x7f010136;
        public static final int clipChildren = 0x7f010156;
        public static final int clipToPadding = 0x7f010157;
        public static final int collapseDrawable = 0x7f010061;
        public static final int columnCount = 0x7f01006c;
        public static final int columnOrderPreserved = 0x7f010070;
        public static final int connectingLineColor = 0x7f0100ce;
        public static final int connectingLineWeight = 0x7f0100cd;
        public static final int content = 0x7f0100a2;
        public static final int contentDescription = 0x7f010141;
        public static final int cornerRadius = 0x7f01007b;
        public static final int corner_radius = 0x7f0100f8;
        public static final int defaultStyle = 0x7f010113;
        public static final int delimiter = 0x7f010056;
        public static final int descendantFocusability = 0x7f01015d;
        public static final int direction = 0x7f010021;
        public static final int dividerColor = 0x7f0100a9;
        public static final int dividerHeight = 0x7f010096;
        public static final int dividerPadding = 0x7f0100ac;
        public static final int dividerWidth = 0x7f010081;
        public static final int drawSelectorOnTop = 0x7f010027;
        public static final int drawingCacheQuality = 0x7f01013a;
        public static final int duplicateParentState = 0x7f01013c;
        public static final int eachLength = 0x7f010055;
        public static final int expandAble = 0x7f010058;
        public static final int expandDrawable = 0x7f010060;
        public static final int fadeScrollbars = 0x7f010124;
        public static final int fadingEdge = 0x7f01012e;
        public static final int fadingEdgeLength = 0x7f010130;
        public static final int fastScrollAlwaysVisible = 0x7f010030;
        public static final int fastScrollEnabled = 0x7f01002d;
        public static final int fillColor = 0x7f01004b;
        public static final int filterTouchesWhenObscured = 0x7f010139;
        public static final int filter_title = 0x7f01005c;
        public static final int fitsSystemWindows = 0x7f010120;
        public static final int focusable = 0x7f01011d;
        public static final int focusableInTouchMode = 0x7f01011e;
        public static final int footerDividersEnabled = 0x7f010098;
        public static final int freezesAnimation = 0x7f010069;
        public static final int gifSource = 0x7f010067;
        public static final int handle = 0x7f0100a1;
        public static final int hapticFeedbackEnabled = 0x7f010140;
        public static final int hasStickyHeaders = 0x7f0100fd;
        public static final int has_no_limit = 0x7f01005a;
        public static final int header = 0x7f0100bd;
        public static final int headerDividersEnabled = 0x7f010097;
        public static final int headerHeight = 0x7f0100be;
        public static final int headerTextColor = 0x7f0100c2;
        public static final int headerVisibleHeight = 0x7f0100bf;
        public static final int heightRatio = 0x7f0100d6;
        public static final int hollow_text = 0x7f010078;
        public static final int hollow_textSize = 0x7f010079;
        public static final int horizontalSpacing = 0x7f010062;
        public static final int id = 0x7f010118;
        public static final int importantForAccessibility = 0x7f010153;
        public static final int indicatorColor = 0x7f0100a7;
        public static final int indicatorHeight = 0x7f0100aa;
        public static final int isAllVisible = 0x7f010032;
        public static final int isCyclic = 0x7f010039;
        public static final int isDrawingListUnderStickyHeader = 0x7f0100fe;
        public static final int isOpaque = 0x7f010068;
        public static final int isScrollContainer = 0x7f010123;
        public static final int itemDrawableLeft = 0x7f010082;
        public static final int itemDrawableLeftHeight = 0x7f010084;
        public static final int itemDrawableLeftPadding = 0x7f010085;
        public static final int itemDrawableLeftWidth = 0x7f010083;
        public static final int itemDrawableRight = 0x7f010086;
        public static final int itemDrawableRightHeight = 0x7f010088;
        public static final int itemDrawableRightPadding = 0x7f010089;
        public static final int itemDrawableRightWidth = 0x7f010087;
        public static final int itemOffsetPercent = 0x7f010033;
        public static final int itemTextLeft = 0x7f01008a;
        public static final int itemTextLeftColor = 0x7f01008c;
        public static final int itemTextLeftHint = 0x7f01008d;
        public static final int itemTextLeftHintColor = 0x7f01008e;
        public static final int itemTextLeftHintSize = 0x7f01008f;
        public static final int itemTextLeftSize = 0x7f01008b;
        public static final int itemTextRight = 0x7f010090;
        public static final int itemTextRightColor = 0x7f010092;
        public static final int itemTextRightHint = 0x7f010093;
        public static final int itemTextRightHintColor = 0x7f010094;
        public static final int itemTextRightHintSize = 0x7f010095;
        public static final int itemTextRightSize = 0x7f010091;
        public static final int itemsDimmedAlpha = 0x7f010038;
        public static final int itemsPadding = 0x7f010034;
        public static final int keepScreenOn = 0x7f01013b;
        public static final int labelBackgroundColor = 0x7f010112;
        public static final int labelMarginBottom = 0x7f010109;
        public static final int labelMarginLeft = 0x7f010106;
        public static final int labelMarginRight = 0x7f010107;
        public static final int labelMarginTop = 0x7f010108;
        public static final int labelPaddingBottom = 0x7f01010d;
        public static final int labelPaddingLeft = 0x7f01010a;
        public static final int labelPaddingRight = 0x7f01010b;
        public static final int labelPaddingTop = 0x7f01010c;
        public static final int labelRadioX = 0x7f01010e;
        public static final int labelRadioY = 0x7f01010f;
        public static final int labelTextColor = 0x7f010111;
        public static final int labelTextSize = 0x7f010110;
        public static final int layerType = 0x7f01014f;
        public static final int layoutAnimation = 0x7f010158;
        public static final int layoutDirection = 0x7f010150;
        public static final int layoutManager = 0x7f0100d7;
        public static final int layout_breakLine = 0x7f010065;
        public static final int layout_column = 0x7f010074;
        public static final int layout_columnSpan = 0x7f010075;
        public static final int layout_columnWeight = 0x7f010076;
        public static final int layout_gravity = 0x7f010077;
        public static final int layout_horizontalSpacing = 0x7f010066;
        public static final int layout_row = 0x7f010071;
        public static final int layout_rowSpan = 0x7f010072;
        public static final int layout_rowWeight = 0x7f010073;
        public static final int listDividerPadding = 0x7f010053;
        public static final int listSelector = 0x7f010026;
        public static final int listViewStyle = 0x7f010022;
        public static final int longClickable = 0x7f010137;
        public static final int max = 0x7f0100e9;
        public static final int maxCollapsedLines = 0x7f01005d;
        public static final int maxHeight = 0x7f01009c;
        public static final int menuMaxTextLength = 0x7f01004a;
        public static final int menuTextColor = 0x7f010047;
        public static final int menuTextSize = 0x7f010045;
        public static final int minHeight = 0x7f01013d;
        public static final int minWidth = 0x7f01013e;
        public static final int multipleChoiceAble = 0x7f010059;
        public static final int mutate_background = 0x7f0100fb;
        public static final int nextFocusDown = 0x7f010134;
        public static final int nextFocusForward = 0x7f010135;
        public static final int nextFocusLeft = 0x7f010131;
        public static final int nextFocusRight = 0x7f010132;
        public static final int nextFocusUp = 0x7f010133;
        public static final int numColumns = 0x7f010064;
        public static final int onClick = 0x7f010142;
        public static final int orientation = 0x7f01006a;
        public static final int oval = 0x7f0100fc;
        public static final int overScrollFooter = 0x7f01009a;
        public static final int overScrollHeader = 0x7f010099;
        public static final int overScrollMode = 0x7f010143;
        public static final int padding = 0x7f01011c;
        public static final int paddingBottom = 0x7f010043;
        public static final int paddingLeft = 0x7f010040;
        public static final int paddingRight = 0x7f010041;
        public static final int paddingTop = 0x7f010042;
        public static final int pageColor = 0x7f01004c;
        public static final int persistentDrawingCache = 0x7f01015a;
        public static final int plaColumnNumber = 0x7f01009d;
        public static final int plaColumnPaddingLeft = 0x7f01009f;
        public static final int plaColumnPaddingRight = 0x7f0100a0;
        public static final int plaContentBackground = 0x7f01009b;
        public static final int plaLandscapeColumnNumber = 0x7f01009e;
        public static final int placeHolder = 0x7f010057;
        public static final int pstsDividerColor = 0x7f0100b4;
        public static final int pstsDividerPadding = 0x7f0100b7;
        public static final int pstsIndicatorColor = 0x7f0100b2;
        public static final int pstsIndicatorHeight = 0x7f0100b5;
        public static final int pstsScrollOffset = 0x7f0100b9;
        public static final int pstsShouldExpand = 0x7f0100bb;
        public static final int pstsTabBackground = 0x7f0100ba;
        public static final int pstsTabPaddingLeftRight = 0x7f0100b8;
        public static final int pstsTextAllCaps = 0x7f0100bc;
        public static final int pstsUnderlineColor = 0x7f0100b3;
        public static final int pstsUnderlineHeight = 0x7f0100b6;
        public static final int ptrArrowMarginRight = 0x7f0100c6;
        public static final int ptrHeight = 0x7f0100c4;
        public static final int ptrLastUpdateTextSize = 0x7f0100c8;
        public static final int ptrSpinnerMarginRight = 0x7f0100c5;
        public static final int ptrTextSize = 0x7f0100c7;
        public static final int pullheaderBackground = 0x7f0100c1;
        public static final int pullmode = 0x7f0100c3;
        public static final int radius = 0x7f01004d;
        public static final int ratioReference = 0x7f0100d4;
        public static final int rb_color = 0x7f0100db;
        public static final int rb_duration = 0x7f0100de;
        public static final int rb_radius = 0x7f0100dd;
        public static final int rb_rippleAmount = 0x7f0100df;
        public static final int rb_scale = 0x7f0100e0;
        public static final int rb_strokeWidth = 0x7f0100dc;
        public static final int rb_type = 0x7f0100e1;
        public static final int requiresFadingEdge = 0x7f01012f;
        public static final int reverseLayout = 0x7f0100d9;
        public static final int ringColor = 0x7f010052;
        public static final int ringWidth = 0x7f010051;
        public static final int ringradius = 0x7f010050;
        public static final int riv_border_color = 0x7f0100f2;
        public static final int riv_border_width = 0x7f0100f1;
        public static final int riv_corner_radius = 0x7f0100ec;
        public static final int riv_corner_radius_bottom_left = 0x7f0100ef;
        public static final int riv_corner_radius_bottom_right = 0x7f0100f0;
        public static final int riv_corner_radius_top_left = 0x7f0100ed;
        public static final int riv_corner_radius_top_right = 0x7f0100ee;
        public static final int riv_mutate_background = 0x7f0100f3;
        public static final int riv_oval = 0x7f0100f4;
        public static final int riv_tile_mode = 0x7f0100f5;
        public static final int riv_tile_mode_x = 0x7f0100f6;
        public static final int riv_tile_mode_y = 0x7f0100f7;
        public static final int rotation = 0x7f010149;
        public static final int rotationX = 0x7f01014a;
        public static final int rotationY = 0x7f01014b;
        public static final int roundBottomLeft = 0x7f01007e;
        public static final int roundBottomRight = 0x7f01007f;
        public static final int roundColor = 0x7f0100e2;
        public static final int roundProgressColor = 0x7f0100e3;
        public static final int roundProgressTailColor = 0x7f0100e4;
        public static final int roundTopLeft = 0x7f01007c;
        public static final int roundTopRight = 0x7f01007d;
        public static final int roundWidth = 0x7f0100e5;
        public static final int roundstyle = 0x7f0100eb;
        public static final int roundtextColor = 0x7f0100e6;
        public static final int roundtextSize = 0x7f0100e7;
        public static final int rowCount = 0x7f01006b;
        public static final int rowMarginBottom = 0x7f010105;
        public static final int rowMarginLeft = 0x7f010102;
        public static final int rowMarginRight = 0x7f010103;
        public static final int rowMarginTop = 0x7f010104;
        public static final int rowOrderPreserved = 0x7f01006f;
        public static final int saveEnabled = 0x7f010138;
        public static final int scaleX = 0x7f01014c;
        public static final int scaleY = 0x7f01014d;
        public static final int scrollOffset = 0x7f0100ae;
        public static final int scrollX = 0x7f01011a;
        public static final int scrollY = 0x7f01011b;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f01012c;
        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f01012d;
        public static final int scrollbarDefaultDelayBeforeFade = 0x7f010126;
        public static final int scrollbarFadeDuration = 0x7f010125;
        public static final int scrollbarSize = 0x7f010127;
        public static final int scrollbarStyle = 0x7f010122;
        public static final int scrollbarThumbHorizontal = 0x7f010128;
        public static final int scrollbarThumbVertical = 0x7f010129;
        public static final int scrollbarTrackHorizontal = 0x7f01012a;
        public static final int scrollbarTrackVertical = 0x7f01012b;
        public static final int scrollbars = 0x7f010121;
        public static final int scrollingCache = 0x7f010029;
        public static final int selectedColor = 0x7f010023;
        public static final int selectedHeight = 0x7f01003d;
        public static final int selectionDivider = 0x7f010037;
        public static final int selectionDividerActiveAlpha = 0x7f010036;
        public static final int selectionDividerDimmedAlpha = 0x7f010035;
        public static final int selectionDividerHeight = 0x7f010162;
        public static final int selectionDividerWidth = 0x7f010161;
        public static final int shouldExpand = 0x7f0100b0;
        public static final int smoothScrollbar = 0x7f01002e;
        public static final int snap = 0x7f01004e;
        public static final int soundEffectsEnabled = 0x7f01013f;
        public static final int spanCount = 0x7f0100d8;
        public static final int splitMotionEvents = 0x7f01015e;
        public static final int stackFromBottom = 0x7f010028;
        public static final int stackFromEnd = 0x7f0100da;
        public static final int state_current_month = 0x7f010165;
        public static final int state_selectable = 0x7f010164;
        public static final int state_today = 0x7f010166;
        public static final int strokeColor = 0x7f01004f;
        public static final int strokeWidth = 0x7f010024;
        public static final int stuckShadowDrawable = 0x7f010100;
        public static final int stuckShadowHeight = 0x7f0100ff;
        public static final int style = 0x7f01005b;
        public static final int subMenuMaxTextLength = 0x7f010049;
        public static final int subMenuTextColor = 0x7f010048;
        public static final int subMenuTextSize = 0x7f010046;
        public static final int tabBackground = 0x7f0100af;
        public static final int tabIndicatorSelectedColor = 0x7f01003c;
        public static final int tabIndicatorUnSelectedColor = 0x7f01003f;
        public static final int tabPaddingLeftRight = 0x7f0100ad;
        public static final int tag = 0x7f010119;
        public static final int text = 0x7f0100e8;
        public static final int textAlignment = 0x7f010152;
        public static final int textAllCaps = 0x7f0100b1;
        public static final int textColor = 0x7f01003a;
        public static final int textDirection = 0x7f010151;
        public static final int textFilterEnabled = 0x7f01002a;
        public static final int textIsDisplayable = 0x7f0100ea;
        public static final int textSize = 0x7f01003b;
        public static final int textSpacing = 0x7f010080;
        public static final int thumbColorNormal = 0x7f0100d2;
        public static final int thumbColorPressed = 0x7f0100d3;
        public static final int thumbImageNormal = 0x7f0100d0;
        public static final int thumbImagePressed = 0x7f0100d1;
        public static final int thumbRadius = 0x7f0100cf;
        public static final int tickCount = 0x7f0100c9;
        public static final int tickHeight = 0x7f0100ca;
        public static final int topOffset = 0x7f0100a4;
        public static final int totalLength = 0x7f010054;
        public static final int tr_color = 0x7f010115;
        public static final int tr_direction = 0x7f010114;
        public static final int transcriptMode = 0x7f01002b;
        public static final int transformPivotX = 0x7f010147;
        public static final int transformPivotY = 0x7f010148;
        public static final int translationX = 0x7f010145;
        public static final int translationY = 0x7f010146;
        public static final int unSelectedHeight = 0x7f01003e;
        public static final int underlineColor = 0x7f0100a8;
        public static final int underlineHeight = 0x7f0100ab;
        public static final int unselectedColor = 0x7f010025;
        public static final int useDefaultMargins = 0x7f01006d;
        public static final int uvv_fitXY = 0x7f010117;
        public static final int uvv_scalable = 0x7f010116;
        public static final int verticalScrollbarPosition = 0x7f01014e;
        public static final int verticalSpacing = 0x7f010063;
        public static final int visibility = 0x7f01011f;
        public static final int visibleItems = 0x7f010031;
        public static final int vpiCirclePageIndicatorStyle = 0x7f01015f;
        public static final int vpiTabPageIndicatorStyle = 0x7f010160;
        public static final int widthRatio = 0x7f0100d5;
    }
}
