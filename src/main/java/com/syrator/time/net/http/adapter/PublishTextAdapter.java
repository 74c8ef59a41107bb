/*
 * Gson adapter for styled text that the server sends either as a full object or as a bare string.
 * Reading peeks at the next token to choose the path; writing emits the model serialized as JSON
 * text inside a string.
 */
package com.syrator.time.net.http.adapter;

import android.text.TextUtils;

import com.eldabex.base.http.client.GsonHolder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.syrator.time.model.PublishTextModel;

import java.io.IOException;

public class PublishTextAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        return readPublishText(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writePublishText(out, (PublishTextModel) value);
    }

    public void writePublishText(JsonWriter out, PublishTextModel value) throws IOException {
        // A null model is serialized by Gson to the text "null", which is then written as a
        // string.
        out.value(GsonHolder.getGson().toJson(value));
    }

    public PublishTextModel readPublishText(JsonReader in) throws IOException {
        PublishTextModel publishTextModel = null;
        if (in.peek() == JsonToken.BEGIN_OBJECT) {
            publishTextModel = GsonHolder.getGson().fromJson(in, PublishTextModel.class);
        } else {
            // a plain string becomes white text
            String value = in.nextString();
            // An empty string yields null rather than a model with empty text, so callers see no
            // text at all.
            if (!TextUtils.isEmpty(value)) {
                publishTextModel = new PublishTextModel();
                publishTextModel.t = value;
                publishTextModel.c = "#ffffff";
            }
        }
        return publishTextModel;
    }
}
