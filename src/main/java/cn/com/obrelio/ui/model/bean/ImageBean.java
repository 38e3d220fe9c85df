package cn.com.obrelio.ui.model.bean;

import com.yzs.imageshowpickerview.ImageShowPickerBean;

/**
 * One picture shown in the image picker: a local path or an uploaded url, with an optional text or
 * voice note (voice) and the uploaded note's url (voiceUrl). Photos loaded from an album carry
 * their photo id and tag 1.
 */
public class ImageBean extends ImageShowPickerBean {

    public String url;
    public String voice;
    public String voiceUrl;
    public int tag;
    public int id;

    /**
     * Only url is set here. voice and voiceUrl start null and tag and id start at 0; tag 1 marks
     * album photos.
     */
    public ImageBean(String url) {
        this.url = url;
    }

    @Override
    public String getImageShowPickerUrl() {
        // The picker reads the picture through this method: whatever url holds, a local path or an
        // uploaded url.
        return url;
    }

    public String getImageShowPickerVoice() {
        return voice;
    }

    public String getImageShowPickerVoiceUrl() {
        return voiceUrl;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
