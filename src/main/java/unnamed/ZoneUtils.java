package unnamed;

/**
 * Ad zones, each known by its id.
 */
public final class ZoneUtils {

    public static Zone fromId(String id) {
        return new Zone(id);
    }

    public static final class Zone {
        public final String id;

        private Zone(String id) {
            this.id = id;
        }
    }
}
