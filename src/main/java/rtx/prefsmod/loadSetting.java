/*
 * Fetches a JSON settings document and stores a video stream link in the "m3u8_link" preference.
 * loadsetting appends a fixed file name to the configured API base and passes the URL to
 * loadwallpaper. That method prepares Prefs and queues a GET request. Its listener stores each
 * RTX_MODE entry's video_url, and a failed request stores a fallback link.
 */
package rtx.prefsmod;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rtxSetup.rtx_api_config;

import org.json.JSONArray;
import org.json.JSONObject;

public class loadSetting {
    public static RequestQueue mQueue;

    public static void loadsetting(Context context){
        loadwallpaper(rtx_api_config.mApi+"RTXDashVideo.json",context);
    }

    public static void loadwallpaper(String url, Context context) {
        // Prefs is initialised here, before the request is queued, because both listeners write to
        // it.
        Prefs.init(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString also returns a real JSON array as its text, so RTX_MODE
                            // parses here whether it arrives as an array or as a string holding
                            // one.
                            JSONArray jsonArray = new JSONArray(response.getString("RTX_MODE"));
                            // Each entry overwrites the same key, so the last one wins: with two
                            // entries, the second's video_url is kept. An empty array leaves the
                            // preference unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Log.d("famkaya**","dekha"+jsonobject);
                                // An entry without video_url throws, and the catch then replaces
                                // any link already written by an earlier entry.
                                Prefs.putString("m3u8_link",jsonobject.getString("video_url"));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d("famkaya**","dekha");
                            // Fall back to the default stream link when the response can't be parsed
                            Prefs.putString("m3u8_link","https://stream.example/smarters/tv");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("loadSetting**", "onResponse: "+error);
                Prefs.putString("m3u8_link","https://stream.example/smarters/tv");

            }
        });
        // mQueue is made once and serves each call. The result reaches callers only through the
        // "m3u8_link" preference, written later on the main thread.
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        mQueue.add(request);
    }

}
