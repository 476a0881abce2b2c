/*
 * Wraps OkHttp for asynchronous GET, POST and file download calls and reports each outcome through
 * a RequestCallback. A lazily created singleton holds one OkHttpClient that most methods share;
 * the overload of postParams that takes a prebuilt Request instead builds its own client on a new
 * thread. Each method enqueues its call and returns at once, and OkHttp runs the Callback on its
 * own background thread, so onSuccess and onFailure arrive off the main thread. Text replies are
 * read line by line into one string. The text calls count only status 200 as success, while
 * download accepts any 2xx.
 */
package com.camera.http;

import android.text.TextUtils;

import com.renretia.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    /**
     * Set on the first getInstance call and reused after that.
     */
    private static HttpUtil instance;
    private OkHttpClient okHttpClient;
    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public  static HttpUtil getInstance(){
        if (instance==null){
            instance=new HttpUtil();
        }
        return instance;
    }

    private HttpUtil(){
        okHttpClient = new OkHttpClient();
        okHttpClient.newBuilder().connectTimeout(10000, TimeUnit.SECONDS);
        okHttpClient.newBuilder().readTimeout(10000,TimeUnit.SECONDS);
        okHttpClient.newBuilder().writeTimeout(10000,TimeUnit.SECONDS);
    }

    /**
     * Rebuilds the client only when the field is null. The constructor already assigns it, so this
     * normally returns the one client made there.
     */
    public OkHttpClient getOkHttpClient(){
        if(null == okHttpClient){
            okHttpClient = new OkHttpClient();
            okHttpClient.newBuilder().connectTimeout(10000, TimeUnit.SECONDS);
            okHttpClient.newBuilder().readTimeout(10000,TimeUnit.SECONDS);
            okHttpClient.newBuilder().writeTimeout(10000,TimeUnit.SECONDS);
        }
        return okHttpClient;
    }


    /**
     * Posts json with a JSON UTF-8 content type and reports the reply through callback. A null or
     * empty url returns at once without any callback, so the caller is never told.
     */
    public void postJson(final String url, String json, final RequestCallback callback){
        if (TextUtils.isEmpty(url)){
            return;
        }

        OkHttpClient client = getOkHttpClient();
        LogUtil.printLog("send url =="+url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.printLog( "请求失败");

                // Connection, timeout and cancellation errors land here. The IOException is
                // dropped and the callback gets a fixed message instead.
                if (null!=callback){
                    callback.onFailure("请求失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogUtil.printLog( "code == "+code);

                // Only exactly 200 counts as success. A 201 or 204 reply, for example, goes to
                // onFailure with the status message.
                if (code==200){
                    StringBuffer sb=new StringBuffer();
                    //获取返回数据
                    BufferedReader reader=new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line;
                    // readLine strips line terminators and nothing puts them back, so a body of
                    // "a\nb" is reported as "ab".
                    while((line=reader.readLine())!=null){
                        sb.append(line);
                    }
                    LogUtil.printLog( "result=="+sb);
                    if(null!=callback){
                        // The request url doubles as the tag passed to onSuccess.
                        callback.onSuccess(url,sb.toString());
                    }
                }else {
                    if (null!=callback){
                        callback.onFailure(response.message());
                    }
                }
                // Releases the response's resources, and only after the callback has returned.
                response.close();
            }
        });
    }


    /**
     * Runs a prebuilt request with a fresh OkHttpClient rather than the shared one. url is not
     * used to build the request and is not checked for emptiness; it is only handed back as the
     * tag in onSuccess.
     */
    public void postParams(final String url, final Request request, final RequestCallback callback) {
        // The thread only enqueues the call and then ends, so the reply is still delivered on
        // OkHttp's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建客户端
                OkHttpClient client = new OkHttpClient();
                //发送请求获取响应
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (null!=callback){
                            callback.onFailure("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                          int code=response.code();
                        LogUtil.printLog( "code == "+code);
                        // Handled as in postJson: an exact 200 reads the body into one string, and
                        // any other code reports the status message.
                        if (code==200){
                            StringBuffer sb=new StringBuffer();
                            //获取返回数据
                            BufferedReader reader=new BufferedReader(new InputStreamReader(response.body().byteStream()));
                            String line;
                            while((line=reader.readLine())!=null){
                                sb.append(line);
                            }

                            LogUtil.printLog( "result=="+sb);
                            if(null!=callback){
                                callback.onSuccess(url,sb.toString());
                            }
                        }else {
                            if (null!=callback){
                                callback.onFailure(response.message());
                            }
                        }
                        response.close();
                    }
                });
            }
        }).start();
    }

    /**
     * Posts a caller-built body to url through the shared client. An empty url returns silently,
     * and replies are handled as in postJson.
     */
    public void postParams(final String url, RequestBody body, final RequestCallback callback){
        if (TextUtils.isEmpty(url)){
            return;
        }
        OkHttpClient client = getOkHttpClient();
        LogUtil.printLog("send url =="+url);
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.printLog( "请求失败");

                if (null!=callback){
                    callback.onFailure("请求失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogUtil.printLog( "code == "+code);

                if (code==200){
                    StringBuffer sb=new StringBuffer();
                    //获取返回数据
                    BufferedReader reader=new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line;
                    while((line=reader.readLine())!=null){
                        sb.append(line);
                    }
                    LogUtil.printLog( "result=="+sb);
                    if(null!=callback){
                        callback.onSuccess(url,sb.toString());
                    }
                }else {
                    if (null!=callback){
                        callback.onFailure(response.message());
                    }
                }
                response.close();
            }
        });
    }


    /**
     * Sends a GET to requestUrl, but onSuccess receives tagUrl, so the tag can differ from the URL
     * actually fetched. Only requestUrl is checked for emptiness.
     */
    public void getJson(final String tagUrl, final String requestUrl, final RequestCallback callback){
        if (TextUtils.isEmpty(requestUrl)){
            return;
        }

        OkHttpClient client = getOkHttpClient();
        LogUtil.printLog("send url =="+requestUrl);
        Request request = new Request.Builder().url(requestUrl).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.printLog( "请求失败");

                if (null!=callback){
                    callback.onFailure("请求失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogUtil.printLog( "code == "+code);

                if (code==200){
                    StringBuffer sb=new StringBuffer();
                    //获取返回数据
                    BufferedReader reader=new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line;
                    while((line=reader.readLine())!=null){
                        sb.append(line);
                    }
                    LogUtil.printLog( "result=="+sb);
                    if(null!=callback){
                        callback.onSuccess(tagUrl,sb.toString());
                    }
                }else {
                    if (null != callback){
                        // A 400 reply is reported as the text "400" rather than the status
                        // message; any other non-200 code passes the message.
                        if (code == 400){
                            callback.onFailure(code+"");
                        }else {
                            callback.onFailure(response.message());
                        }
                    }


                }
                response.close();
            }
        });
    }


    /**
     * This sends body as a POST to url and handles the reply exactly as postParams with a
     * RequestBody does.
     */
    public void getParams(final String url, RequestBody body, final RequestCallback callback){
        if (TextUtils.isEmpty(url)){
            return;
        }
        OkHttpClient client = getOkHttpClient();
        LogUtil.printLog("send url =="+url);
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.printLog( "请求失败");

                if (null!=callback){
                    callback.onFailure("请求失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogUtil.printLog( "code == "+code);

                if (code==200){
                    StringBuffer sb=new StringBuffer();
                    //获取返回数据
                    BufferedReader reader=new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line;
                    while((line=reader.readLine())!=null){
                        sb.append(line);
                    }
                    LogUtil.printLog( "result=="+sb);
                    if(null!=callback){
                        callback.onSuccess(url,sb.toString());
                    }
                }else {
                    if (null!=callback){
                        callback.onFailure(response.message());
                    }
                }
                response.close();
            }
        });
    }


    /**
     * Streams the response body into filePath. FileOutputStream opens without append, so an
     * existing file is replaced. An error reply, or a failure while writing, goes to onFailure and
     * leaves no part-written file. The callback is not null-checked here and must be supplied.
     */
    public void download(final String url, final String filePath, final RequestCallback callback){
        if (TextUtils.isEmpty(url)){
            return;
        }

        OkHttpClient client = getOkHttpClient();

        // No method is set, so the builder defaults to GET.
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report an empty error string, unlike the text methods.
                callback.onFailure("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Copy buffer; each read moves at most 2048 bytes into the file.
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    int len = 0;
                    LogUtil.printLog("code===" + response.code());
                    // An error reply is not written to the file.
                    if (!response.isSuccessful()) {
                        callback.onFailure(response.message());
                        // Returning here still runs finally, which closes the body stream.
                        return;
                    }
                    response.body().contentLength();
                    File file = new File(filePath);
                    // If the parent directory is missing, this constructor throws before fos is
                    // assigned, so the catch reports failure without deleting anything.
                    fos = new FileOutputStream(file);
                    long total = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // total is cumulative, so with full reads a 5000-byte body logs 2048, 4096
                        // and then 5000.
                        LogUtil.printLog("progress=" + total);
                    }
                    fos.flush();
                    // The result handed back is filePath, not the body, with url as the tag.
                    callback.onSuccess(url,filePath);
                    // 下载完成
                } catch (Exception e) {
                    // 下载出错时删除未写完的文件并回调失败
                    if (fos != null)
                        new File(filePath).delete();
                    // The delete runs only when fos was assigned, that is after the file was
                    // opened. A failure before that leaves any existing file at filePath
                    // untouched.
                    callback.onFailure("");
                } finally {
                    // Each close has its own try, so an error closing the input still lets the
                    // file stream close. Close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }





}
