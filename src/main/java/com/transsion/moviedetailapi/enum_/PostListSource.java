/*
 * Places where a post list is shown, with no attached value; getAllPostListSources returns a new
 * array in declaration order.
 */
package com.transsion.moviedetailapi.enum_;

public enum PostListSource {
    SUBJECT,
    ROOM,
    PROFILE,
    POSTLIST;

    private PostListSource() {
    }

    public static final PostListSource[] getAllPostListSources() {
        return new PostListSource[]{SUBJECT, ROOM, PROFILE, POSTLIST};
    }
}
