package zalnetec.skype.secret.emojis;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
