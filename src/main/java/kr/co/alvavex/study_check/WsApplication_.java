/*
 * Final subclass that stores itself in instance before the parent's startup runs.
 */
package kr.co.alvavex.study_check;

public final class WsApplication_ extends WsApplication {

    public static WsApplication instance;

    @Override public void onCreate() {
        instance = this;

        super.onCreate();
    }

}
