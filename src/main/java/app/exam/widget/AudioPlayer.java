/*
 * Plays one remote audio source through MediaPlayer, sending the stored device uuid and access
 * token as request headers. The constructor only builds the player and its listeners, and play()
 * then sets the source, prepares synchronously and starts. When play() gets an IOException it asks
 * NetworkManager to refresh tokens at /auth/refresh. On success, onTokensLoaded stores the new
 * tokens in WsApplication and calls play() again. Completion releases the player before
 * completionListener is told, and a playback error is passed to errorListener.
 */
package app.exam.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import common.util.CryptoUtil;
import common.util.data.PrefUtil;

import app.exam.image.NetworkManager;

import java.io.IOException;
import java.util.HashMap;

import kr.co.alvavex.study_check.R;
import kr.co.alvavex.study_check.WsApplication;

public class AudioPlayer {
    public MediaPlayer player;

    public Uri uri = null;
    public Context context;
    public PlaybackListener errorListener;
    public CompletionListener completionListener;

    /**
     * If parsing or player setup throws one of the caught exceptions, a toast is shown and
     * construction still returns, possibly with player left null.
     */
    public AudioPlayer(Context context, String source) {
        this.context = context;
        try {
            uri = Uri.parse(source);
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    release();
                    if(completionListener != null)
                        completionListener.onComplete();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener(){
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if(errorListener != null)
                        errorListener.onError();
                    // Returning false makes MediaPlayer also call the completion listener, so an
                    // error ends in release() and completionListener as well.
                    return false;
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.listenerr1, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.listenerr2, Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.listenerr3, Toast.LENGTH_SHORT).show();

        }
    }

    public void onTokensLoaded(String response) {
        // The tokens go into the static WsApplication fields because play() reads sessionId from
        // there when it builds its header.
        WsApplication.sessionId = PrefUtil.getJsonValue(response, "access_token");
        WsApplication.refreshToken = PrefUtil.getJsonValue(response, "refresh_token");

        if(errorListener != null)
            errorListener.onError();
        play();
    }

    public void play(){
        try {
            Log.v("test","play");
            // The header is rebuilt on every call, so a retry after onTokensLoaded sends the
            // refreshed sessionId rather than the old one.
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("uuid", PrefUtil.getUuid(context));
            header.put("api_access_token", WsApplication.sessionId);
            // A source that failed before left the player in its error state; reset lets a retry
            // set it again.
            player.reset();
            player.setDataSource(context, uri, header);
            // prepare() blocks until the source is ready, so start() can follow directly without
            // waiting for the prepared listener.
            player.prepare();
            player.start();
        }

        catch (IOException e) {
            // A refresh that succeeds calls onTokensLoaded, which replays from the top; a failed
            // refresh only logs and shows a toast.
            NetworkManager.instance.requestRefresh("/auth/refresh", null,
                    this::onTokensLoaded,
                    error -> {
                        CryptoUtil.logError(error);
                        Toast.makeText(context, R.string.listenerr4, Toast.LENGTH_SHORT).show();
                    });
        }

         catch (Exception e) {
            e.getMessage();
            CryptoUtil.logError(e);
        }
    }

    /**
     * Setting player to null makes a second call, for example after completion already released
     * it, do nothing.
     */
    public void release(){
        if(player != null){
            player.release();
            player = null;
        }
    }

    public interface PlaybackListener {
        void onError();
    }
    public interface CompletionListener {
        void onComplete();
    }
}
