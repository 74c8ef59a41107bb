package com.syrator.planet.ui.widget.textview.span;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that opens the tag page for tagName through a view intent. Only the tag name goes
 * into the parcel.
 */
public class TagSpan extends ClickableSpan implements Parcelable {

    String tagName;

    @Override
    public void onClick(View widget) {
        // Uri.encode keeps spaces and reserved characters inside the name query value.
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("fame://page/tag?name=%s", Uri.encode(tagName)))));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
    }

    /**
     * Reads back the single string that writeToParcel writes. Both sides must keep the same order.
     */
    protected TagSpan(Parcel in) {
        this.tagName = in.readString();
    }

    public static final Creator<TagSpan> CREATOR = new Creator<TagSpan>() {
        @Override
        public TagSpan createFromParcel(Parcel source) {
            return new TagSpan(source);
        }

        @Override
        public TagSpan[] newArray(int size) {
            return new TagSpan[size];
        }
    };
}
