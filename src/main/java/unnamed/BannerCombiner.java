package unnamed;

/** Pairs a banner source with its view source. */
public final class BannerCombiner {
    public final BannerSource bannerSource;
    public final ViewSource viewSource;

    public BannerCombiner(BannerSource bannerSource, ViewSource viewSource) {
        this.bannerSource = bannerSource;
        this.viewSource = viewSource;
    }
}
