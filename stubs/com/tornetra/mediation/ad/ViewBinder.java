// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): which layout a native ad
// is bound into and which of its views takes the title.
package com.tornetra.mediation.ad;

public class ViewBinder {
    public final int layoutId;
    public final int titleId;

    private ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
