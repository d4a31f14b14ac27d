/*
 * Builds the request body for a face recognition call. The constructor packs six strings into a
 * Cus object written as "cus_" and a Business object written as "business_", while url has no
 * @Expose and stays outside the exposed set. Both nested types are inner classes, so each instance
 * belongs to the request that created it.
 */
package com.pelnenia.LyxBus.models.api.face_recognitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaceRecognitionsRequest {

    /**
     * Non-static inner class, so code outside this request can only create one through an existing
     * FaceRecognitionsRequest instance.
     */
    public class Cus {
        @Expose
        private String app;
        @Expose
        private String cus;
        @Expose
        private String sub;

        public Cus(String app, String cus, String sub) {
            this.app = app;
            this.cus = cus;
            this.sub = sub;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getCus() {
            return cus;
        }

        public void setCus(String cus) {
            this.cus = cus;
        }

        public String getSub() {
            return sub;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }
    }

    public class Business {
        @Expose
        private String platform;
        @Expose
        private String project;

        public Business(String platform, String project) {
            this.platform = platform;
            this.project = project;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }
    }
    private String url;
    @Expose @SerializedName("cus_") private Cus cus;
    @Expose @SerializedName("business_") private Business business;

    public FaceRecognitionsRequest(String url, String app, String cus, String sub, String platform, String project) {
        this.url = url;
        // Both nested objects are created here, so getCus and getBusiness return non-null values
        // until a setter replaces them.
        this.cus = new Cus(app, cus, sub);
        this.business = new Business(platform, project);
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Cus getCus() {
        return cus;
    }

    public void setCus(Cus cus) {
        this.cus = cus;
    }

    public Business getBusiness() {
        return business;
    }


    public void setBusiness(Business business) {
        this.business = business;
    }
}
