/*
 * Request parameters put together with the nested Builder. The caller sets extras and tag;
 * requestId and requestTime are package-private and are stamped by AdRequests.create.
 */
package unnamed;

import java.util.Map;

/**
 * 一次广告请求的参数
 */
public class AdParams {
    Map<String, String> extras;
    String tag;
    long requestId;
    long requestTime;

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(Map<String, String> extras) {
            // The map is stored as passed, not copied.
            params.extras = extras;
        }

        public Builder setTag(String tag) {
            params.tag = tag;
            return this;
        }

        public AdParams build() {
            // Returns the same instance each time, so builder calls made after build still change
            // that AdParams.
            return params;
        }
    }
}
