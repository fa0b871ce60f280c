// Stand-in for the ad SDK's notification settings, which no registry serves: it only holds the
// values that the app gives it.
package sdk.block.config;

public class NotificationConfig {

    public final boolean enabled;
    public final String title;
    public final String content;
    public final int icon;
    public final Class<?> targetActivity;
    public final String channelName;
    public final String channelId;

    private NotificationConfig(Builder builder) {
        enabled = builder.enabled;
        title = builder.title;
        content = builder.content;
        icon = builder.icon;
        targetActivity = builder.targetActivity;
        channelName = builder.channelName;
        channelId = builder.channelId;
    }

    public static class Builder {
        private boolean enabled;
        private String title;
        private String content;
        private int icon;
        private Class<?> targetActivity;
        private String channelName;
        private String channelId;

        public static Builder create() {
            return new Builder();
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTargetActivity(Class<?> targetActivity) {
            this.targetActivity = targetActivity;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig(this);
        }
    }
}
