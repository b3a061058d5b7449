/*
 * Bridges the Facebook Android SDK to the game through FacebookInterface. The constructor
 * initializes the SDK and an AccessTokenTracker. When a token appears, the tracker loads the
 * user's profile with a Graph me request, which then loads friends, and each stage runs its
 * registered DelayedCode listeners. Profile and friends are cached in fields, with m_UserId acting
 * as the marker that the profile is known, and logout clears them so the next token reloads. The
 * host activity must forward onActivityResult and onDestroy here so login results reach the SDK
 * and tracking stops.
 */
package com.sytera.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sytera.core.AVGame;
import com.sytera.scene.transitions.DelayedCode;
import com.sytera.scene.transitions.StringDelayedCode;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AndroidFacebook implements FacebookInterface {

    /**
     * Guards the publish-permission request in the token tracker so it is asked at most once per
     * instance; it is set to 1 before the request, and logout does not reset it.
     */
    int count = 0;
    /**
     * Holds the friends plus the current user, who is appended last; an empty list means "not
     * loaded yet", which getFriends and fetchFriends both rely on.
     */
    private final List<FacebookUser> m_Friends;
    protected String m_UserName;
    protected String m_UserId;
    protected int m_UserScore;
    private boolean m_HasLoadedFriends;
    private boolean m_HasLoadedUser;
    private String m_RequestId = null;
    /**
     * Listener lists are run in insertion order by the trigger methods, and the add and remove
     * methods edit them directly.
     */
    private List<DelayedCode> m_OnLoginEvents;
    private List<DelayedCode> m_OnRecieveFriendsEvents;
    private List<DelayedCode> m_OnRecieveUserDataEvents;
    private List<StringDelayedCode> m_OnInviteEvents;
    private Activity m_Activity;
    private AVGame m_Game;
    private String m_ApplicationId;
    private String TAG = "AndroidFacebook";

    /**
     * Receives the login results that onActivityResult forwards.
     */
    private CallbackManager callbackManager;
    /**
     * Latest token seen: it starts as the SDK's current token and is replaced, possibly by null,
     * on every change. The profile and friends requests use this field.
     */
    private AccessToken accessToken;
    private AccessTokenTracker accessTokenTracker;

    /**
     * FacebookSdk.sdkInitialize runs before the CallbackManager and tracker are made, because the
     * SDK needs initializing before its other objects are used.
     */
    public AndroidFacebook(Activity activity, String applicationID, Bundle savedInstanceState, AVGame game) {
        this.m_Friends = new ArrayList<>();
        this.m_HasLoadedFriends = false;
        this.m_HasLoadedUser = false;
        System.out.println("TRYING TO FACEBOOK " + activity);
        this.m_Game = game;
        this.m_ApplicationId = applicationID;
        this.m_Activity = activity;
        m_OnLoginEvents = new ArrayList<>();
        m_OnRecieveFriendsEvents = new ArrayList<>();
        m_OnRecieveUserDataEvents = new ArrayList<>();
        m_OnInviteEvents = new ArrayList<>();

        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                // Stored before the null check so that a logout leaves the field null.
                accessToken = currentAccessToken;
                if (currentAccessToken == null) {
                    return;
                }

                // Only the first token after construction or logout loads the profile. Login
                // listeners fire right away, before the asynchronous profile request returns, so
                // they cannot rely on the name or id yet.
                if (m_UserId == null) {
                    fetchUserInfo(null);
                    triggerLoginEvents();
                }

                System.out.println("FACEBOOK " + accessToken.getPermissions().toString() + " " + AccessToken.getCurrentAccessToken().getDeclinedPermissions().toString());

                // ask for the publish permission only once
                if (!accessToken.getPermissions().contains("publish_actions") && count == 0) {
                    count = 1;
                    LoginManager.getInstance().logInWithPublishPermissions(m_Activity, Arrays.asList("publish_actions"));

                }
            }
        };
        accessToken = AccessToken.getCurrentAccessToken();
    }

    private void triggerLoginEvents() {
        for (int i = 0; i < m_OnLoginEvents.size(); i++) {
            m_OnLoginEvents.get(i).codeToRun();
        }
    }

    /**
     * Joins the invited ids with commas and no trailing comma, so [a, b, c] gives "a,b,c" and an
     * empty list gives "". That one string is passed to every invite listener.
     */
    private void triggerInviteEvent(List<String> invited) {
        String toSend = "";
        for (int i = 0; i < invited.size(); i++)
            toSend += invited.get(i) + ((i == invited.size() - 1) ? "" : ",");

        for (int i = 0; i < m_OnInviteEvents.size(); i++) {
            m_OnInviteEvents.get(i).codeToRun(toSend);
        }
    }

    private void triggerRecieveFriendEvents() {
        for (int i = 0; i < m_OnRecieveFriendsEvents.size(); i++) {
            m_OnRecieveFriendsEvents.get(i).codeToRun();
        }
    }

    private void triggerRecieveUserDataEvents() {
        for (int i = 0; i < m_OnRecieveUserDataEvents.size(); i++) {
            m_OnRecieveUserDataEvents.get(i).codeToRun();
        }
    }

    @Override
    public void login() {

        // Starts a login for the public profile only; the result arrives through callbackManager
        // and the token tracker, not as a return value.
        LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("public_profile"));
    }

    @Override
    public boolean isLoggedIn() {
        // Checks the SDK's current token rather than the cached field, so it reflects the login
        // state even before the tracker has reported.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends an asynchronous friends request asking for the id, name and score fields.
     */
    private void fetchFriends() {
        GraphRequest request = GraphRequest.newMyFriendsRequest(accessToken, new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray array, GraphResponse response) {
                // Fills the list only while it is empty, so overlapping requests (for example
                // repeated getFriends calls) add the friends once. A null array leaves the loaded
                // flag unset and runs no listeners.
                if (m_Friends.size() == 0 && array != null) {
                    for (int i = 0; i < array.length(); i++) {

                        // A friend whose entry fails to parse is skipped, and the remaining
                        // friends still load.
                        try {
                            JSONObject jo = array.getJSONObject(i);
                            String name = jo.getString("name");
                            int score = 0;
                            // The score is nested as score.data[0].score; a friend with no score
                            // field keeps 0.
                            if (jo.has("score")) {
                                JSONObject o = jo.getJSONObject("score");
                                JSONArray arr = o.getJSONArray("data");
                                JSONObject ob = arr.getJSONObject(0);
                                score = ob.getInt("score");
                            }
                            String id = jo.getString("id");
                            FacebookUser fwend = new FacebookUser(name, score, id);
                            fwend.loadPicture(m_Game);
                            m_Friends.add(fwend);
                        } catch (Exception e) {
                        }
                    }

                    // The current user is appended after the friends, using the cached name, score
                    // and id, so a leaderboard built from this list includes the player.
                    FacebookUser me = new FacebookUser(m_UserName, m_UserScore,m_UserId);
                    me.loadPicture(m_Game );
                    m_Friends.add(me);

                    m_HasLoadedFriends = true;
                    triggerRecieveFriendEvents();
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,score");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Loads the profile and then the friends. With an id already cached, it runs cd and
     * fetchFriends at once; otherwise it sends a me request and does both in the response. The
     * token tracker passes null for cd.
     */
    private void fetchUserInfo(final DelayedCode cd) {
        if (m_UserId != null) {
            // ALREADY LOGGEDIN
            if (cd != null) {
                cd.codeToRun();
            }
            fetchFriends();
        } else {

            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    System.out.println("FACEBOOK RESPONSE SCORE " + response.toString());

                    // A missing name or id stops parsing with a printed message, so the loaded
                    // flag stays false and no callback, friend fetch or listener runs.
                    try {
                        m_UserName = object.getString("name");
                        m_UserId = object.getString("id");
                        int score = 0;
                        if (object.has("score")) {
                            JSONObject o = object.getJSONObject("score");
                            JSONArray arr = o.getJSONArray("data");
                            JSONObject ob = arr.getJSONObject(0);
                            score = ob.getInt("score");
                        }
                        m_UserScore = score;
                        m_HasLoadedUser = true;
                        if (cd != null) {
                            cd.codeToRun();
                        }
                        // Called only after the cached name, score and id are set, because the
                        // friends response copies them into the current-user entry.
                        fetchFriends();
                        triggerRecieveUserDataEvents();
                    } catch (Exception e) {
                        System.out.println("error getting user info");
                    }
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,link,score");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    @Override
    public List<FacebookUser> getFriends() {
        // Returns the live cached list. When the list is empty, this starts a fetch and returns
        // the still-empty list, so callers wait for the friends listener or for hasLoadedFriends.
        if (m_Friends.size() == 0) {
            fetchFriends();
        }
        return m_Friends;
    }

    @Override
    public void postScore(final int score) throws Exception {

        // Updates the player's cached entry at once, so a leaderboard shows the new score without
        // waiting for the server.
        if (m_Friends != null) {
            for (int i = 0; i < m_Friends.size(); i++) {
                if (m_UserId != null && m_UserId.equals(m_Friends.get(i).id)) {
                    m_Friends.get(i).score = score;
                }
            }
        }

        Bundle params = new Bundle();

        params.putInt("score", score);

        // Posts the score to /me/scores using the SDK's current token rather than the cached
        // field.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/scores", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Applies the score to the player's entry again on completion, whatever the
                // response holds, then logs the response.
                for (int i = 0; i < m_Friends.size(); i++) {
                    if (m_UserId != null && m_UserId.equals(m_Friends.get(i).id)) {
                        m_Friends.get(i).score = score;
                    }
                }

                System.out.println("Score posted successfully to Facebook " + response.toString());
            }
        });
        request.executeAsync();
    }

    @Override
    public void postMessage(final String name, final String caption, final String description, final String link) {

        // Builds a link share from link and name, with caption used as the description text, and
        // shows it in whichever dialog mode the SDK picks.
        final ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .setContentTitle(name)
                .setContentDescription(caption).build();


        ShareDialog sDialog = new ShareDialog(m_Activity);
        sDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public void like() {

    }

    @Override
    public void inviteFriends(final String title, final String message) {

    }

    @Override
    public void sendRequest(final String message, final String title, final String requestID) {

    }

    /**
     * Clears the cached identity so the next token change loads the user again. The friends list
     * is emptied too, so the next fetch loads it again.
     */
    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
        System.out.println("fb logout");
        m_UserName = null;
        m_UserId = null;
        m_Friends.clear();
        m_HasLoadedFriends = false;
        m_HasLoadedUser = false;
    }

    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }


    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Call this from the host activity's onDestroy so the tracker stops receiving token changes.
     */
    public void onDestroy() {
        accessTokenTracker.stopTracking();
    }

    /**
     * Must be called from the host activity's onActivityResult so that login and permission
     * results reach the SDK callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUserId() {
        return m_UserId;
    }

    @Override
    public int getUserScore() {
        return m_UserScore;
    }

    @Override
    public String getUserName() {
        return m_UserName;
    }

    /**
     * Needs a token: the cached field is null until one has been seen.
     */
    @Override
    public String getAccessToken() {
        return accessToken.getToken();
    }

    @Override
    public boolean hasLoadedFriends() {
        return m_HasLoadedFriends;
    }

    /**
     * Listeners stay registered until removed, so login listeners run on every profile load after
     * a login, not just once.
     */
    @Override
    public void addOnLogin(DelayedCode dc) {
        m_OnLoginEvents.add(dc);
    }

    @Override
    public void addOnFriendsRecieved(DelayedCode dc) {
        m_OnRecieveFriendsEvents.add(dc);
    }

    @Override
    public void addUserDataRecieved(DelayedCode dc) {
        m_OnRecieveUserDataEvents.add(dc);
    }

    @Override
    public void removeOnLogin(DelayedCode dc) {
        m_OnLoginEvents.remove(dc);
    }

    @Override
    public void removeOnFriendsRecieved(DelayedCode dc) {
        m_OnRecieveFriendsEvents.remove(dc);
    }

    @Override
    public void removeUserDataRecieved(DelayedCode dc) {
        m_OnRecieveUserDataEvents.remove(dc);
    }

    @Override
    public void addInviteSucces(StringDelayedCode sdc) {
        m_OnInviteEvents.add(sdc);
    }

    @Override
    public void removeInviteSucces(StringDelayedCode sdc) {
        m_OnInviteEvents.remove(sdc);
    }

    @Override
    public boolean hasLoadedUser() {
        return m_HasLoadedUser;
    }
}
