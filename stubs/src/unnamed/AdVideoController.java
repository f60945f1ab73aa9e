package unnamed;

/**
 * Stand-in for the ad SDK's video controller of a native ad; the stand-in ads carry no video.
 */
public class AdVideoController {
    private VideoCallbacks videoCallbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoCallbacks(VideoCallbacks videoCallbacks) {
        this.videoCallbacks = videoCallbacks;
    }

    public abstract static class VideoCallbacks {
        public void onVideoEnd() {
        }
    }
}
