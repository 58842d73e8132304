package app.location.db;

import app.config.LocationType;

import java.util.List;

/**
 * Data access for stored LocationEntity rows.
 */
public interface LocationDao {
    void insertLocations(LocationEntity... locations);

    LocationEntity getLast();

    LocationEntity getLastByType(int type);

    LocationEntity getLastByTypes(int typeStill, int typeMovement);

    void markReported(List<Long> ids);

    /** Unreported locations from the cutoff onward, ordered by id. */
    List<LocationEntity> getUnreportedSince(long timeThresholdUtcInSec);

    /**
     * Implementations keep the newest non-repeated still row while purging. The default delegates
     * to getLastFirstStillId and then deleteReportedBefore.
     */
    void deleteStaleLocations(long timeThresholdUtcInSec);

    /**
     * Deletes every location that was reported or is older than the cutoff,
     * except the one with the given id when it is not null.
     */
    void deleteReportedBefore(long timeThresholdUtcInSec, Long lastFirstStillId);

    /**
     * Returns null when no non-repeated row of this type exists.
     */
    Long getLastFirstStillId(int type);

    final class DefaultImpls {
        public static void deleteStaleLocations(LocationDao dao, long timeThresholdUtcInSec) {
            // The lookup runs before the delete, so the kept id is chosen from the rows present
            // before any are removed.
            Long lastFirstStillId = dao.getLastFirstStillId(LocationType.STILL.getValue());
            dao.deleteReportedBefore(timeThresholdUtcInSec, lastFirstStillId);
        }

        /** Uses the still type when bit 1 of the mask is set. */
        public static Long getLastFirstStillId$default(LocationDao dao, int type, int mask, Object marker) {
            // marker must be null; a non-null marker means a super call, which is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLastFirstStillId");
            }
            // Example: mask 1 ignores type and uses the still value, while mask 0 passes type
            // through unchanged.
            return dao.getLastFirstStillId((mask & 1) != 0 ? LocationType.STILL.getValue() : type);
        }

        /** Uses the still type when bit 1 of the mask is set. */
        public static LocationEntity getLastByType$default(LocationDao dao, int type, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLastStillNotRepeated");
            }
            return dao.getLastByType((mask & 1) != 0 ? LocationType.STILL.getValue() : type);
        }

        /** Uses the still type for bit 1 and the movement type for bit 2 of the mask. */
        public static LocationEntity getLastByTypes$default(LocationDao dao, int typeStill, int typeMovement, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLastStillOrMovement");
            }
            // Mask 3 replaces both arguments, mask 1 replaces only typeStill, and mask 2 replaces
            // only typeMovement.
            return dao.getLastByTypes((mask & 1) != 0 ? LocationType.STILL.getValue() : typeStill, (mask & 2) != 0 ? LocationType.MOVEMENT.getValue() : typeMovement);
        }
    }
}
