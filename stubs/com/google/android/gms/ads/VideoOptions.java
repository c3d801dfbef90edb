// Stand-in for play-services-ads VideoOptions: nothing reads the choices.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            // The flag is not stored, so build() gives the same options every time.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
