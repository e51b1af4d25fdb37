package in.telvevio.ltcagro.utility;

import d.ay;
import d.ba;

public class ApiClient {
    public static final String[] MONTHS = {
            "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct",
            "Nov", "Dec"
    };

    private static ay retrofit = null;
    private static ApiService service = null;

    public static ApiService getService(){
        if(service == null){
            if(retrofit == null)

                retrofit = new ba()
                        .a("http://api.example")
                        .a(d.a.a.l.a())
                        .a();
            service = retrofit.a(ApiService.class);
        }
        return service;
    }

}
