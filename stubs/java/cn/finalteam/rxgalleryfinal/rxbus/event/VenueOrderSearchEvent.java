// The app's own bus event (kept in the gallery's event package): the venue-booking filter.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class VenueOrderSearchEvent {
    public final String content;
    public final String venueId;
    public final String appointStatus;

    public VenueOrderSearchEvent(String content, String venueId, String appointStatus) {
        this.content = content;
        this.venueId = venueId;
        this.appointStatus = appointStatus;
    }
}
