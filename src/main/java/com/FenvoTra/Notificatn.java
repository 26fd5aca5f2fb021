/*
 * Holds one notification's id, player id, message type and message as strings, all set once in the
 * constructor and only read back through getters, so a notification never changes after it is
 * built.
 */
package com.FenvoTra;

public class Notificatn  {

    private String notification_id;
    private String player_id;
    private String message_type;
    private String message;

    /**
     * Notification constructor
     */
    public Notificatn (String notification_id, String player_id, String message_type, String message) {
        super();
        this.notification_id = notification_id;
        this.player_id = player_id;
        this.message_type = message_type;
        this.message = message;
     }

    /**
     * Getters
     */
    public String getnotification_id() {return notification_id;}
    public String getPlayer_Id() {return player_id;}
    public String getMessage_type() {return message_type;}
    public String getMessage() { return message;}

}
