/*
 * Tip content that adds a link URL, a link title and an audio duration to TipContent; toString
 * prints all three.
 */
package com.zalvivio.driver.data.model;

public class VoiceTipHx extends TipContent{

  /**
   * link_title has a getter but no setter, so code outside this package can only read it.
   */
  String link_url;
  String link_title;
  int    audioDuration;

    public  int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    @Override
    public String toString() {
        return "VoiceTipHx{" +
                "link_url='" + link_url + '\'' +
                ", link_title='" + link_title + '\'' +
                ", audioDuration=" + audioDuration +
                '}';
    }
}
