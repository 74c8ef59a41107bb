/*
 * Carries a boolean flag together with title and content strings, all public fields set at
 * construction.
 */
package com.syrator.time.event;

public class FlaggedTextHolder {

    public boolean flag;
    public String title;
    public String content;

    public FlaggedTextHolder(boolean flag, String title, String content) {
        this.flag = flag;
        this.title = title;
        this.content = content;
    }
}
