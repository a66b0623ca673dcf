/*
 * Plain model of one stored notification, moved between NotificationDao and the notifications
 * table. Identity rests only on columnId: equals and hashCode compare that id alone. So two
 * objects with different text but the same id count as equal in sets and maps.
 */
package ticketnew.android.business.notification;

public class Notification
{

    private int columnId;
    private String notification;
    /**
     * Stored as an int in the is_viewed column rather than as a boolean.
     */
    private int isViewed;
    private String dateCreated;
    private String title;
    private String regionId;
    private String contentId;
    private String imageUrl;
    private String contentType;

    public Notification()
    {
    }

    /**
     * Title comes before notification in this argument order, unlike the field order, and the last
     * argument fills contentType.
     */
    public Notification(int columnId, String title, String notification, int isViewed, String dateCreated, String regionId, String contentId, String imageUrl, String notificationType)
    {
        this.columnId = columnId;
        this.title = title;
        this.notification = notification;
        this.isViewed = isViewed;
        this.dateCreated = dateCreated;
        this.regionId = regionId;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.contentType = notificationType;
    }

    @Override
    public boolean equals(Object o)
    {
        // Requires the exact same runtime class, so a subclass instance never equals a
        // Notification with the same id.
        return o != null && o.getClass() == this.getClass() && ((Notification) o).getColumnId() == this.getColumnId();
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals because both use only columnId.
        return columnId;
    }

    public int getColumnId()
    {
        return columnId;
    }

    public void setColumnId(int columnId)
    {
        this.columnId = columnId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Returns the same isViewed value as getIsViewed.
     */
    public int getViewed()
    {
        return isViewed;
    }

    public void setIsViewed(int isViewed)
    {
        this.isViewed = isViewed;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public String getRegionId()
    {
        return regionId;
    }

    public void setRegionId(String regionId)
    {
        this.regionId = regionId;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getNotification()
    {
        return notification;
    }

    public void setNotification(String notification)
    {
        this.notification = notification;
    }

    public int getIsViewed()
    {
        return isViewed;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }
}
