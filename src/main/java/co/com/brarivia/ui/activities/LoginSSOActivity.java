/*
 * Runs a browser sign-in inside a WebView. It loads an authorization URL built from string
 * resources, with scope openid and response_type code, and watches navigation through
 * MyWebViewClient. When the WebView is sent to the redirect URI, the code query parameter is taken
 * and handed to LoginSSOAsyncTask together with this activity. The client shows or hides the
 * progress bar and status text through mostrarCargando and tvCargando. finalizar hides both and
 * goes back.
 */
package co.com.brarivia.ui.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.bussines.asynctasks.LoginSSOAsyncTask;

public class LoginSSOActivity extends MasterActivity {

    private WebView webView;
    private ProgressBar pbCargando;
    private TextView tvCargando;
    private String authUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_sso);

        inicializarComponentes();
        webView = (WebView) findViewById(R.id.webViewLogin);
        pbCargando = (ProgressBar) findViewById(R.id.pbCargando);
        tvCargando = (TextView) findViewById(R.id.tvCargando);

        // On API 21 and up, third-party cookies must be enabled per WebView; older versions only
        // have the global accept switch.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }
        else{
            CookieManager.getInstance().setAcceptCookie(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(LoginSSOActivity.this));

        String ssoUrlFormating = "%s/auth?scope=openid&client_id=%s&response_type=code&redirect_uri=%s";
        // The format fills in the base URI, client id and redirect URI from resources, in that
        // order. The redirect URI is inserted as it stands, without URL encoding.
        this.authUrl = String.format(ssoUrlFormating, getString(R.string.URI_SSO), getString(R.string.ClientId_SSO), getString(R.string.Redirect_URI));

        webView.loadUrl(authUrl);
    }

    private void inicializarComponentes(){
        InitBarMenuSinAcciones();
        txtTitulo.setText("Iniciar Sesión");
        txtTitulo.setVisibility(View.GONE);
        imagenLogo.setVisibility(View.VISIBLE);
    }

    private class MyWebViewClient extends WebViewClient {
        LoginSSOActivity activity;
        /**
         * When true, this keeps the progress bar visible after about:blank finishes loading.
         * onReceivedError sets it for each error.
         */
        private boolean mostrarCarga;
        public MyWebViewClient(LoginSSOActivity loginActivity) {
            activity = loginActivity;
            mostrarCarga = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Al llegar a la URI de redirección se toma el código de autorización
            if (url.startsWith(getString(R.string.Redirect_URI))) {
                mostrarCargando(true);
                // getQueryParameter returns null if the URL has no code, and that null is passed
                // on to the task.
                String enlace = Uri.parse(url).getQueryParameter("code");
                new LoginSSOAsyncTask(activity, enlace).execute();
                // Returning false lets the WebView keep loading the redirect URI itself. Every
                // other URL is loaded explicitly and reported as handled.
                return false;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
           activity.mostrarCargando(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar is hidden unless the page is about:blank and mostrarCarga is true. For
            // example, after a redirect-URI error the blank page keeps the bar showing; after any
            // other error it hides the bar.
            if (!url.equals("about:blank") || !mostrarCarga) {
                activity.mostrarCargando(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // An error on the redirect URI still shows the loading text, while any other failing
            // URL shows the connection error. Either way the page is replaced by about:blank.
            if (failingUrl.startsWith(getString(R.string.Redirect_URI))) {
                this.mostrarCarga = true;
                activity.tvCargando.setText(R.string.texto_cargando);
            }
            else{
                this.mostrarCarga = false;
                activity.tvCargando.setText(R.string.err_conexión_internet);
            }
            activity.tvCargando.setVisibility(View.VISIBLE);
            view.loadUrl("about:blank");
        }
    }

    public void mostrarCargando(boolean mostrar){
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        pbCargando.setVisibility(mostrar?View.VISIBLE:View.INVISIBLE);
    }

    public void finalizar(){
        mostrarCargando(false);
        tvCargando.setVisibility(View.INVISIBLE);
        try
        {
            // onBackPressed can throw IllegalStateException, for example after the activity's
            // state has been saved. The exception is ignored, so the screen may stay open.
            onBackPressed();
        }
        catch (IllegalStateException ex){

        }
    }
}
