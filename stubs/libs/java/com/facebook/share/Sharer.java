/* Stand-in for the Facebook SDK's Sharer (com.facebook.share): a sharing service that cannot be reached here. */
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
