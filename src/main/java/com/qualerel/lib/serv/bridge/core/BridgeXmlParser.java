/*
 * Walks a pull parser over the whole document and turns each rule element inside a rules element
 * into a BridgeRule, with its event children as events and their interceptor children as
 * interceptors. bind drives the outer loop. rule, event and interceptor each expect the parser on
 * their own start tag, return null otherwise, and step the shared parser forward until their own
 * end tag. Attributes are read from the current start tag by name, and missing ones become null.
 * Results are appended to the list the caller passes in.
 */
package com.qualerel.lib.serv.bridge.core;

import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.core.entity.BridgeEvent;
import com.qualerel.lib.serv.bridge.core.entity.BridgeInterceptor;
import com.qualerel.lib.serv.bridge.core.entity.BridgeRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 桥梁Xml解析
 */

public class BridgeXmlParser {

    private static final String NODE_RULES = "rules";
    private static final String NODE_RULE = "rule";
    private static final String NODE_EVENT = "event";
    private static final String NODE_INTERCEPTOR = "interceptor";
    private static final String ATTR_RULE_PROJECT = "project";
    private static final String ATTR_RULE_PACKAGE = "base-package";
    private static final String ATTR_EVENT_MODULE = "module";
    private static final String ATTR_EVENT_ACTION_TYPE = "actionType";
    private static final String ATTR_EVENT_ACTION_TARGET = "actionTarget";
    private static final String ATTR_EVENT_VISIBILITY = "visibility";
    private static final String ATTR_INTERCEPTOR_NAME = "name";
    private static final String ATTR_INTERCEPTOR_VALUE = "value";

    /**
     * Shared cursor: every method reads the current event and most advance it, so the order of
     * calls decides what each one sees.
     */
    private XmlPullParser mParser;

    BridgeXmlParser(XmlPullParser parser) {
        mParser = parser;
    }

    public void bind(List<BridgeRule> ruleList) throws XmlPullParserException, IOException {
        if (mParser != null) {
            // Scans to the end of the document, so rules elements anywhere are handled. Any other
            // event is stepped over by the next at the bottom, which also moves past the rules end
            // tag.
            while (XmlPullParser.END_DOCUMENT != mParser.getEventType()) {
                if (tagFlag(NODE_RULES, XmlPullParser.START_TAG)) {
                    next();
                    // Each event inside rules is offered to rule(). Text, whitespace and other
                    // tags give null and are stepped over one event at a time.
                    while (!tagFlag(NODE_RULES, XmlPullParser.END_TAG)) {
                        BridgeRule rule = rule();
                        if (rule != null) {
                            ruleList.add(rule);
                        }
                        next();
                    }
                }
                next();
            }
        }
    }

    private void next() throws IOException, XmlPullParserException {
        mParser.next();
    }

    /**
     * Linear search over the current tag's attributes. Off a start tag the pull parser reports a
     * count of -1, so the loop is skipped and null is returned.
     */
    private String attributeValue(String name) {
        int count = mParser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(name, mParser.getAttributeName(i))) {
                return mParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * True only when both the event type and the tag name match. The name alone would match both
     * the start and the end tag.
     */
    private boolean tagFlag(String name, int eventType) throws XmlPullParserException {
        boolean flag;
        flag = mParser.getEventType() == eventType;
        return flag && TextUtils.equals(name, mParser.getName());
    }

    /**
     * On success this leaves the parser on the rule end tag, and the next() in bind moves past it.
     */
    BridgeRule rule() throws XmlPullParserException, IOException {
        if (tagFlag(NODE_RULE, XmlPullParser.START_TAG)) {
            BridgeRule rule = new BridgeRule();
            rule.setProject(attributeValue(ATTR_RULE_PROJECT));
            rule.setPackageName(attributeValue(ATTR_RULE_PACKAGE));
            next();
            List<BridgeEvent> eventList = new ArrayList<>();
            while (!tagFlag(NODE_RULE, XmlPullParser.END_TAG)) {
                BridgeEvent event = event();
                if (event != null) {
                    String actionTarget = event.getActionTarget();
                    // A target starting with a dot is made relative to the rule's base-package:
                    // base-package "com.demo" with ".Main" becomes "com.demo.Main". Other targets
                    // are kept as written.
                    if (!TextUtils.isEmpty(actionTarget) && actionTarget.startsWith(".")) {
                        event.setActionTarget(rule.getPackageName() + actionTarget);
                    }

                    eventList.add(event);
                }
                next();
            }
            rule.setEventList(eventList);
            return rule;
        }
        return null;
    }

    BridgeEvent event() throws XmlPullParserException, IOException {
        if (tagFlag(NODE_EVENT, XmlPullParser.START_TAG)) {
            BridgeEvent event = new BridgeEvent();
            event.setModule(attributeValue(ATTR_EVENT_MODULE));
            event.setActionType(attributeValue(ATTR_EVENT_ACTION_TYPE));
            event.setActionTarget(attributeValue(ATTR_EVENT_ACTION_TARGET));
            event.setVisibility(attributeValue(ATTR_EVENT_VISIBILITY));
            next();
            List<BridgeInterceptor> interceptorList = new ArrayList<>();
            // interceptor() only reads attributes and does not advance. This loop's next() then
            // reaches the interceptor end tag, which yields null on the following pass.
            while (!tagFlag(NODE_EVENT, XmlPullParser.END_TAG)) {
                BridgeInterceptor interceptor = interceptor();
                if (interceptor != null) {
                    interceptorList.add(interceptor);
                }
                next();
            }
            event.setInterceptorList(interceptorList);
            return event;
        }

        return null;
    }

    BridgeInterceptor interceptor() throws XmlPullParserException {
        if (tagFlag(NODE_INTERCEPTOR, XmlPullParser.START_TAG)) {
            BridgeInterceptor interceptor = new BridgeInterceptor();
            interceptor.setName(attributeValue(ATTR_INTERCEPTOR_NAME));
            interceptor.setValue(attributeValue(ATTR_INTERCEPTOR_VALUE));
            return interceptor;
        }
        return null;
    }

}
