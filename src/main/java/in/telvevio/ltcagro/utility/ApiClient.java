/*
 * Lazily builds one Retrofit instance for the API host and the ApiService proxy on it, and caches
 * both in static fields; the scalars converter makes every response body a plain String.
 */
package in.telvevio.ltcagro.utility;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * Index 0 is January; not every abbreviation is three letters long.
     */
    public static final String[] MONTHS = {
            "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct",
            "Nov", "Dec"
    };

    private static Retrofit retrofit = null;
    private static ApiService service = null;

    public static ApiService getService(){
        if(service == null){
            // This if covers only the builder statement; the service is created whenever it is
            // still null.
            if(retrofit == null)

                retrofit = new Retrofit.Builder()
                        .baseUrl("http://api.example")
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();
            service = retrofit.create(ApiService.class);
        }
        return service;
    }

}
