/*
 * Serializable holder for one video: URL, cover URLs at two sizes, cover width and height as
 * strings, and a position.
 */
package com.qualerel.diary.home.entity.object;

import java.io.Serializable;

public class ItemVideoObject  implements Serializable {

    public String videoUrl;
    public String coverImgUrl_130;
    public String coverImgUrl_680;
    public String coverImgWidth;
    public String coverImgHeight;

    public int currentPosition;
}
