/*
 * Lists the news items marked as saved and lets the user open, share or unsave them, one by one or
 * all at once. onCreate reads the saved items once and inflates one row per item, tagged with its
 * Noticia, then wires the row's buttons. Whenever the list becomes empty, the container is
 * cleared, a placeholder image row is shown and the 'delete all' bar is hidden. Unsaving sets
 * guardada to "0" and writes it through GuardarNoticia. After the activity has saved its instance
 * state, onResume reads each row's item from storage again and drops rows that are no longer
 * saved.
 */
package co.com.brarivia.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.ui.customviews.CustomImageView;

import java.util.List;

public class FavoritosActivity extends MasterActivity {
    private ImageButton ivBorrarTodos;
    private RelativeLayout rlBorrarTodos;
    private LinearLayout llFavoritos;
    private LayoutInflater mInflater;
    /**
     * Set in onSaveInstanceState, then read and cleared in onResume. It marks a return after the
     * activity was backgrounded, for example while NoticiaActivity was open.
     */
    private Boolean savedInstanceState = false;
    private ConsultarDatos consultas;
    private InsertarDatos actualizaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


            setContentView(R.layout.activity_favoritos);
            InitBarMenuSinAcciones();
            mInflater = this.getLayoutInflater();

            actualizaciones = new InsertarDatos(FavoritosActivity.this);

            rlBorrarTodos = (RelativeLayout) findViewById(R.id.rlBorrarTodosFavoritos);
            llFavoritos = (LinearLayout) findViewById(R.id.llFavoritos);
            ivBorrarTodos = (ImageButton) findViewById(R.id.ivBorrarTodosFavoritos);
            txtTitulo.setText(getString(R.string.botón_favoritos));
        consultas = new ConsultarDatos(FavoritosActivity.this);
        final List<Noticia> noticias = consultas.ConsultarNoticiasGuardadas();

            // With an empty result, the delete-all bar is hidden and only the placeholder image
            // row is shown.
            if (noticias.size() == 0) {
                rlBorrarTodos.setVisibility(View.GONE);
                llFavoritos.removeAllViews();

                LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
                ((CustomImageView) item.findViewById(R.id.ivImagenDefecto)).setImageDrawable(getResources().getDrawable(R.drawable.img_msj_fav01));

                llFavoritos.addView(item);
            }

            else {
                rlBorrarTodos.setVisibility(View.VISIBLE);
                llFavoritos.removeAllViews();

                for (int i = 0; i < noticias.size(); i++) {
                    final Noticia noticia = noticias.get(i);
                    final LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_favorito, null);

                    TextView tvTituloFavNoticia = (TextView) item.findViewById(R.id.tvTituloFavNoticia);
                    TextView tvFechaFavNoticia = (TextView) item.findViewById(R.id.tvFechaFavNoticia);
                    CustomImageView ivImagenFavNoticia = (CustomImageView) item.findViewById(R.id.ivImagenFavNoticia);
                    ImageButton ivBorrarFavorito = (ImageButton) item.findViewById(R.id.ivBorrarFavorito);
                    ImageButton ivCompartir = (ImageButton) item.findViewById(R.id.ivCompartir);

                    // An empty mini-image URL leaves the row's layout image unchanged. Otherwise
                    // the logo is set first, then DescargaImagenMini is given the item and the
                    // view.
                    if(!noticia.getUrlImagenMini().equals("")){
                        ivImagenFavNoticia.setImageDrawable(getResources().getDrawable(R.drawable.logo_180x120));
                        DescargaImagenMini(noticia, ivImagenFavNoticia);
                    }

                    // The title is stored as HTML and rendered through Html.fromHtml, while the
                    // share text below uses the raw string.
                    tvTituloFavNoticia.setText(Html.fromHtml(noticia.getTitulo()));
                    tvFechaFavNoticia.setText(ObtenerFechaFormato(noticia.getFecha()));
                    // The tag holds the Noticia so that the click handler and onResume can read it
                    // back from the view.
                    item.setTag(noticia);

                    ivCompartir.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            // The shared text is the title, a newline, then the share URL, offered
                            // through a system chooser.
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, noticia.getTitulo() + "\n" + noticia.getUrlCompartir());
                            startActivity(Intent.createChooser(sharingIntent, "Compartir vínculo..."));
                        }
                    });

                    ivBorrarFavorito.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The item is unsaved in storage first, then this row is removed. Once
                            // the last row goes, the placeholder takes its place.
                            noticia.setGuardada("0");
                            actualizaciones.GuardarNoticia(noticia, "Favoritos");
                            llFavoritos.removeView(item);

                            // The child count is checked after the removal, so zero means this was
                            // the last saved item shown.
                            if(llFavoritos.getChildCount() == 0){
                                rlBorrarTodos.setVisibility(View.GONE);
                                llFavoritos.removeAllViews();
                                LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
                                ((CustomImageView) item.findViewById(R.id.ivImagenDefecto)).setImageDrawable(getResources().getDrawable(R.drawable.img_msj_fav01));
                                llFavoritos.addView(item);
                            }
                        }
                    });

                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is read from the tag, not from the captured noticia, so
                            // after onResume replaces the tag the fresh record is opened.
                            Noticia seleccionada = (Noticia) v.getTag();

                            Intent intent = new Intent(FavoritosActivity.this, NoticiaActivity.class);
                            // NoticiaActivity receives the id, the favourites section constant and
                            // the title text. The full object is also set as the application's
                            // current item.
                            intent.putExtra("noticia", seleccionada.get_id());
                            intent.putExtra("seccion", Constant.SECCION_FAVORITOS);
                            intent.putExtra("titulo", "Favoritos");

                            ((ManagerApplication)getApplication()).setNoticiaActual((Noticia)v.getTag());
                            startActivity(intent);
                        }
                    });

                    llFavoritos.addView(item);
                }
            }

            ivBorrarTodos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Storage is queried again instead of walking the rows, so every item still
                    // saved is unsaved, including items not shown.
                    List<Noticia> noticiasGuardadas = consultas.ConsultarNoticiasGuardadas();
                    for(Noticia noticiaGuardada : noticiasGuardadas){
                        noticiaGuardada.setGuardada("0");
                        actualizaciones.GuardarNoticia(noticiaGuardada, "Favoritos");
                    }

                    rlBorrarTodos.setVisibility(View.GONE);
                    llFavoritos.removeAllViews();
                    LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
                    ((CustomImageView) item.findViewById(R.id.ivImagenDefecto)).setImageDrawable(getResources().getDrawable(R.drawable.img_msj_fav01));
                    llFavoritos.addView(item);
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Al volver, se quitan las noticias que dejaron de estar guardadas
        if(savedInstanceState){
            int total = llFavoritos.getChildCount();

            // The loop walks backwards so that removeViewAt does not shift rows not yet visited.
            for(int i=total-1;i>=0;i--) {
                LinearLayout item = (LinearLayout)llFavoritos.getChildAt(i);
                try {
                    // The placeholder row has no tag, so anterior is null and get_id throws. The
                    // empty catch skips that row, and any row whose lookup fails, leaving it in
                    // place.
                    Noticia anterior = (Noticia)item.getTag();

                    consultas = new ConsultarDatos(FavoritosActivity.this);
                    Noticia actual = consultas.ConsultarNoticia(anterior.get_id());
                    // The tag is replaced with the fresh record so that later clicks open current
                    // data.
                    item.setTag(actual);
                    // Only a guardada value of "1" keeps the row.
                    if (!actual.getGuardada().equals("1")) {
                        llFavoritos.removeViewAt(i);
                        if (llFavoritos.getChildCount() == 0) {
                            rlBorrarTodos.setVisibility(View.GONE);
                            llFavoritos.removeAllViews();
                            LinearLayout item1 = (LinearLayout) mInflater.inflate(R.layout.item_imgen_defecto, null);
                            ((CustomImageView) item1.findViewById(R.id.ivImagenDefecto)).setImageDrawable(getResources().getDrawable(R.drawable.img_msj_fav01));
                            llFavoritos.addView(item1);
                        }
                    }
                }catch (Exception e){

                }
            }
        }
        // The flag is cleared on every resume, so the check runs only on the first resume after a
        // state save.
        savedInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        savedInstanceState = true;
    }
}
