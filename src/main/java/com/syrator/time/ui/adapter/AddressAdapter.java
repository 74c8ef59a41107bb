/*
 * Lists a user's saved addresses and lets each row toggle whether it is the usual address or open
 * it for editing. Each bind fills the row's texts and checkbox from an AddressModel and reattaches
 * listeners that close over that model. Ticking or unticking the checkbox writes the new state
 * into the model and sends the whole address to the editAddress API; only a successful tick posts
 * an AddressHolder event on the app's event bus. Whole-row taps reach an AddressClickListener only
 * when the adapter was built clickable.
 */
package com.syrator.time.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.time.R;
import com.syrator.time.event.AddressHolder;
import com.syrator.time.model.AddressModel;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.ui.activity.AddAddressActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ Description 地址列表适配器
 */

public class AddressAdapter extends SimpleRecyclerAdapter<AddressModel, AddressAdapter.ViewHolder> {

    /**
     * Receives the model of a tapped row; it is called only when the adapter was built clickable
     * and a listener is set.
     */
    public interface AddressClickListener {
        void onAddressClick(AddressModel data);
    }

    private boolean clickable;
    private AddressClickListener mListener;

    public AddressAdapter(boolean clickable){
        this.clickable = clickable;
    }

    @Override
    protected ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Calls the base convert first and then sets the row click listener; mListener is read at tap
     * time, so a listener set after binding still applies.
     */
    @Override
    protected void convert(ViewHolder holder, final AddressModel address){
        super.convert(holder, address);
        if (clickable) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        mListener.onAddressClick(address);
                    }
                }
            });
        }
    }

    /**
     * Visits only rows now marked usual: the one with the same id takes address.is_usual and every
     * other one is cleared. Rows not already usual are never set, so the matching row turns usual
     * only if its model already was; e.g. with rows A (usual) and B, a call with B as usual just
     * clears A.
     */
    public void updateUsualAddress(final AddressModel address){
        for(int i = 0; i < mData.size() ; i++){
            AddressModel data = mData.get(i);
            if(data.is_usual){
                if(data.id.equals(address.id)){
                    data.is_usual = address.is_usual;
                    notifyItemChanged(i);
                }else{
                    data.is_usual = false;
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setOnAddressClickListener(AddressClickListener listener){
        this.mListener = listener;
    }

    public class ViewHolder extends AbstractViewHolder<AddressModel> {

        @BindView(R.id.address)
        TextView mAddress;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.phone)
        TextView mPhone;
        @BindView(R.id.check)
        CheckBox mCheck;
        @BindView(R.id.edit)
        ImageView mEdit;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_address_info);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(final AddressModel address) {
            mAddress.setText(address.address);
            mName.setText(address.name);
            mPhone.setText(address.phone);
            mCheck.setChecked(address.is_usual);
            mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddAddressActivity.startEdit(itemView.getContext(), address);
                }
            });
            mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model takes the new state before the request is sent and keeps it if the
                    // call fails.
                    address.is_usual = mCheck.isChecked();
                    Map<String, String> params = new HashMap<>();
                    params.put("id", address.id);
                    params.put("name", address.name);
                    params.put("address", address.address);
                    params.put("phone", address.phone);
                    // is_usual goes to the server as 1 or 0.
                    params.put("is_usual", address.is_usual ? "1" : "0");
                    // Both branches send the same request; only a ticked box posts an
                    // AddressHolder event with this model on success.
                    if(mCheck.isChecked()){
                        HttpClient.getInstance().create(UserApi.class).editAddress(params)
                                .enqueue(new ProgressCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse result) {
                                        EventBusManager.getInstance().post(new AddressHolder(address));
                                    }

                                    @Override
                                    public boolean onResult(int code, @Nullable BaseResponse result, @Nullable Throwable thr) {
                                        return false;
                                    }
                                });
                    }else{
                        HttpClient.getInstance().create(UserApi.class).editAddress(params)
                                .enqueue(new ProgressCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse result) {

                                    }

                                    @Override
                                    public boolean onResult(int code, @Nullable BaseResponse result, @Nullable Throwable thr) {
                                        return false;
                                    }
                                });
                    }
                }
            });
        }

    }

}
