package unnamed;

/** Pairs a session source with its request settings. */
public final class AdSettingsSource {
    public final SessionSource sessionSource;
    public final RequestSettings requestSettings;

    public AdSettingsSource(SessionSource sessionSource, RequestSettings requestSettings) {
        this.sessionSource = sessionSource;
        this.requestSettings = requestSettings;
    }
}
