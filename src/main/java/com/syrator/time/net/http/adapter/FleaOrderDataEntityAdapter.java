/*
 * Gson adapter for a list item whose "object" field holds either a flea order or a bonus, picked
 * by the sibling "type" field. Reading walks the fields and decodes "object" through the shared
 * Gson, using the class chosen from the type read so far. Writing emits the type, then the object
 * serialized as JSON text inside a string.
 */
package com.syrator.time.net.http.adapter;

import com.eldabex.base.http.client.GsonHolder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.syrator.time.model.BonusModel;
import com.syrator.time.model.FleaOrderModel;
import com.syrator.time.net.http.response.FleaOrderListResponse;

import java.io.IOException;

public class FleaOrderDataEntityAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        return readDataEntity(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeDataEntity(out, (FleaOrderListResponse.DataEntity) value);
    }

    public void writeDataEntity(JsonWriter out, FleaOrderListResponse.DataEntity dataEntity) throws IOException {
        out.beginObject();
        out.name("type").value(dataEntity.type);
        out.name("object").value(GsonHolder.getGson().toJson(dataEntity.object));
        out.endObject();
    }

    public FleaOrderListResponse.DataEntity readDataEntity(JsonReader in) throws IOException {
        // The entry comes from a fresh response instance, so its type keeps the value the entity
        // starts with until the "type" field is read.
        FleaOrderListResponse.DataEntity dataEntity = new FleaOrderListResponse().getDataEntity();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "type":
                    dataEntity.type = in.nextInt();
                    break;
                // The class choice depends on "type" appearing earlier in the JSON; if "object"
                // comes first, it is decoded using the entity's starting type.
                case "object":
                    // TYPE_RED_PKG carries a bonus, every other type a flea order
                    if (dataEntity.type != FleaOrderListResponse.TYPE_RED_PKG) {
                        dataEntity.object = GsonHolder.getGson().fromJson(in, FleaOrderModel.class);
                    } else {
                        dataEntity.object = GsonHolder.getGson().fromJson(in, BonusModel.class);
                    }
                    break;
                default:
                    // Unknown fields are skipped, so extra server fields do not break parsing.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return dataEntity;
    }
}
