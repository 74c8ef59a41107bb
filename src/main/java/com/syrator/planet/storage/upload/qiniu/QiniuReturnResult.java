/*
 * Holds the JSON body that the storage service returns after an upload, which QiniuUploader parses
 * with Gson into this class. The snake_case field names mirror the keys of
 * QiniuUploader.ReturnBody, so each returned value lands in the field of the same name, and
 * getImUrl joins the domain and key into a link.
 */
package com.syrator.planet.storage.upload.qiniu;

import com.syrator.planet.base.http.model.BaseObject;

/**
 * 七牛上传后返回的结果。
 */
public class QiniuReturnResult implements BaseObject {
    /**
     * Gson leaves a field null when the response has no matching key. Sizes and duration arrive as
     * strings, not numbers.
     */
    private String av_duration;
    private String bucket;
    private String img_height;
    private String img_width;
    private String key;
    private String v_height;
    private String v_width;
    private String domain;
    private String mImUrl;

    public void setAv_duration(String av_duration) {
        this.av_duration = av_duration;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setImg_height(String img_height) {
        this.img_height = img_height;
    }

    public void setImg_width(String img_width) {
        this.img_width = img_width;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setV_height(String v_height) {
        this.v_height = v_height;
    }

    public void setV_width(String v_width) {
        this.v_width = v_width;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAv_duration() {
        return av_duration;
    }

    public String getBucket() {
        return bucket;
    }

    public String getImg_height() {
        return img_height;
    }

    public String getImg_width() {
        return img_width;
    }

    public String getKey() {
        return key;
    }

    public String getV_height() {
        return v_height;
    }

    public String getV_width() {
        return v_width;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Builds a plain-HTTP URL by simple concatenation with no checks, so a null domain or key
     * shows up as the literal text null inside the URL.
     */
    public String getImUrl() {
        return "http://" + domain + "/" + key;
    }
}
