/*
 * Declares the social-login operations the game depends on: logging in and out, reading the user's
 * id, name, score and token, loading friends, posting scores and share links, and adding or
 * removing callbacks for login, user data, friends and invites. hasLoadedUser and hasLoadedFriends
 * let callers poll instead of registering a callback.
 */
package com.sytera.facebook;

import com.sytera.scene.transitions.DelayedCode;
import com.sytera.scene.transitions.StringDelayedCode;

import java.util.List;

public interface FacebookInterface {

    long TIMEOUT = 1000 * 120;
    void addInviteSucces(StringDelayedCode o);

    void addOnFriendsRecieved(DelayedCode o);

    void addOnLogin(DelayedCode o);

    void addUserDataRecieved(DelayedCode o);

    String getAccessToken();

    List<FacebookUser> getFriends();

    String getUserId();

    String getUserName();

    int getUserScore();

    void postMessage(String name, String caption, String description, String link);

    void removeInviteSucces(StringDelayedCode o);

    void removeOnFriendsRecieved(DelayedCode o);

    void removeOnLogin(DelayedCode o);

    void removeUserDataRecieved(DelayedCode o);

    void sendRequest(String title, String message, String requestID);

    void login();

    void like();

    void postScore(int score) throws Exception;

    void inviteFriends(String title, String message);

    void logout();

    boolean isLoggedIn();

    boolean hasLoadedUser();

    boolean hasLoadedFriends();
}
