/*
 * Marker interface that BannerCombiner pairs with a ViewSource.
 */
package unnamed;

public interface BannerSource {
}
