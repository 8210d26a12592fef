/*
 * Builds one Retrofit ApiService bound to a token and a base URL. An OkHttp interceptor sets the
 * Authorization header on every request. The instance is reused until either the token or the URL
 * changes.
 */
package com.landenix.lezhu.network.client;

import com.ixnotia.utils.ChangeServerUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端; 服务器地址来自 ChangeServerUtil 的设置, 每个请求带 Authorization: token.
 */
public class HttpClient {
    // 没有设置服务器地址时使用本机服务器
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8099/";
    private static HttpClient instance;

    /**
     * An ApiService kept from an older instance keeps sending the old token and URL, so fetch it
     * through getInstance for each request.
     */
    public ApiService apiService;
    private final String token;
    private final String baseUrl;

    private HttpClient(String token, String baseUrl) {
        this.token = token;
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", token)
                        .build()))
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * 同一个 token 和服务器地址复用已有实例, 任一改变时重建.
     */
    public static synchronized HttpClient getInstance(String token) {
        // A null token is treated as empty, so null and "" map to the same cached client.
        if (token == null) {
            token = "";
        }
        String baseUrl = getBaseUrl();
        if (instance == null || !instance.token.equals(token) || !instance.baseUrl.equals(baseUrl)) {
            instance = new HttpClient(token, baseUrl);
        }
        return instance;
    }

    private static String getBaseUrl() {
        String ip = ChangeServerUtil.getInstance().getCurAppServerIP();
        String port = ChangeServerUtil.getInstance().getCurAppServerPort();
        if (ip == null || ip.isEmpty() || port == null || port.isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        // Retrofit rejects a base URL without a trailing slash, which is why the URL ends in "/".
        // A missing ip or port falls back to the default above.
        return "http://" + ip + ":" + port + "/";
    }
}
