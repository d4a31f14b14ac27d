/*
 * Face-ride record holding a picture and an on/off switch that can be flipped locally through the
 * setter.
 */
package com.pelnenia.LyxBus.models.api.face_recognitions;

import com.google.gson.annotations.Expose;

/**
 * 刷脸乘车记录（faceSwitch："1"开，"0"关）
 */
public class FaceRecognition {
    @Expose private String pic;
    @Expose private String faceSwitch;

    public String getPic() {
        return pic;
    }

    public boolean isSwitchOn() {
        // Calling equals on the constant makes a null switch read as off, and any value other than
        // "1" reads as off too.
        return "1".equals(faceSwitch);
    }

    public void setFaceSwitch(String faceSwitch) {
        this.faceSwitch = faceSwitch;
    }
}
