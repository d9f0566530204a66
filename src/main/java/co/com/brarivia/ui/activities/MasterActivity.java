/*
 * Base activity that the app's screens extend. It installs a custom action bar header, decides
 * between phone and tablet from the smallest screen width, and offers several setup routines that
 * each wire a different set of the shared toolbar buttons: main with the side drawer, plain,
 * calendar, sections and news. State shared across screens lives in the ManagerApplication object,
 * including the current activity, the running content and calendar update tasks, the SSO token,
 * the news back stack and the current and shared news items. onCreate must run before any
 * InitBarMenu method because those read smartphone, appContext and logUsuario, and onResume
 * creates the consultas instance that the drawer child listener queries. Helper methods build the
 * log Bundle and JSON metadata handed to EnviarLog, turn news timestamps into relative text, start
 * image downloads and show alerts and dialogs.
 */
package co.com.brarivia.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.adapters.ExpandableDrawerArrayAdapter;
import co.com.brarivia.bussines.asynctasks.ActualizarCalendarioAsyncTask;
import co.com.brarivia.bussines.asynctasks.ActualizarContenidoAsyncTask;
import co.com.brarivia.bussines.asynctasks.DownloadImageAsyncTask;
import co.com.brarivia.bussines.asynctasks.EnvioLogTask;
import co.com.brarivia.bussines.asynctasks.ValidarTokenSSOAsyncTask;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.EnviarLog;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.ui.dialogs.DialogoBuscar;
import co.com.brarivia.ui.dialogs.DialogoFiltrarEventos;
import co.com.brarivia.ui.dialogs.DialogoMenu;
import co.com.brarivia.util.Functions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DrawerListener so InitBarMenuMain can register the activity itself on the drawer; of
 * the four callbacks only onDrawerOpened does any work.
 */
public class MasterActivity extends AppCompatActivity implements DrawerLayout.DrawerListener{
	
	// Instancia Clase que contiene las funciones
	protected Functions funciones;
	
	// Menu lateral
	public DrawerLayout mDrawerLayout;
	/**
	 * Assigned only by InitBarMenuMain, so the other setup routines leave it null.
	 */
	private ExpandableListView mDrawerExpandableList;
	/**
	 * Assigned only by InitBarMenuMain.
	 */
	public LinearLayout mDrawerListLayout;
	
	// Elementos que contiene la barra
	public Button btnPanel, btnBuscar, btnActualizar, btnRegresar, btnMenu, btnFiltrarEventos, btnFavorito, btnCompartir;
	/**
	 * Every setup routine looks these views up again by id, so the current layout must contain the
	 * ids each routine uses, or the later setVisibility calls throw and end up in that routine's
	 * catch block.
	 */
	public TextView txtTitulo;
	/**
	 * edtSearch drives the drawer search in InitBarMenuMain, while edtSearchDocument belongs to
	 * the news toolbar's search row.
	 */
	public EditText edtSearch,edtSearchDocument;
	public ImageView imagenLogo;
	/**
	 * Found by InitBarMenuMain and InitBarMenuCalendario only.
	 */
	public ProgressBar progressBarUpdate;

	// layout Actual
	public LinearLayout layoutBarra;
	/**
	 * In the news toolbar, the search button swaps layoutBarra out for this row and the clear
	 * button swaps them back, so exactly one of the two is visible at a time.
	 */
	public RelativeLayout relativeLayoutSearch;
	private ImageButton btnClearSearch, btnClearSearchDocument;
	
	// Dialogo
	public CustomDialog pDialog;
	
	// Instancia de clases y activity generales
	protected ManagerApplication appContext;
	/**
	 * Not assigned in this class; the drawer group and child click handlers call setCurrentItem on
	 * it, so a subclass using InitBarMenuMain has to set it before the drawer can be clicked.
	 */
	public ViewPager vPager;
	/**
	 * Recreated on every onResume; DrawerChildClickListenerMain reads tool names and configuration
	 * through it.
	 */
	public ConsultarDatos consultas;
	/**
	 * Created by InitBarMenuNoticias and used only by the favorite button set up there.
	 */
	public InsertarDatos actualizaciones;
	/**
	 * Created in onCreate and used by every logging call in this class, so those calls depend on
	 * onCreate having reached that line.
	 */
	public EnviarLog logUsuario;
	
	// Fechas
	final SimpleDateFormat formatNotice = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	/**
	 * Placeholder start value; each favorite tap overwrites it with the current time in the
	 * formatNotice pattern before it is stored on the news item.
	 */
	String fechaActual = "01-01-1900 12:00:00";
	/**
	 * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000); ObtenerFechaFormato shows
	 * relative text only for ages below this.
	 */
	static final int MILISEGDAY = 86400000;
	
	
	// Temporizador
	Handler handler;
	/**
	 * Built fresh on every onResume; it starts a content update only when none is tracked or the
	 * tracked one has finished.
	 */
	Runnable runnable;
	Thread actualizacionTemporizador;
	
	// Smartphone?
	protected Boolean smartphone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent must run first so the support action bar exists before it is customised
		// below.
		super.onCreate(savedInstanceState);
		
		// Any exception in setup is swallowed here and reported only as an alert when
		// Constant.DEBUG is on, so a failure part way leaves later fields such as funciones or
		// logUsuario unset.
		try {
			// Modificar Bar Menu
			final ActionBar barMenu = getSupportActionBar();
			// Hides the default home icon and title and turns on the custom view, so the inflated
			// action_bar layout is the only thing drawn in the bar.
			barMenu.setDisplayShowHomeEnabled(false);
			barMenu.setDisplayShowCustomEnabled(true);
			barMenu.setDisplayShowTitleEnabled(false);
			View cabecera = getLayoutInflater().inflate(R.layout.action_bar, null);
			// MATCH_PARENT width makes the custom header span the whole bar instead of wrapping
			// its content.
			barMenu.setCustomView(cabecera, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        // With AppCompat the custom view is hosted inside a Toolbar, so the cast works;
	        // padding and content insets are zeroed next so the header starts flush at the left
	        // edge.
	        Toolbar parent = (Toolbar) cabecera.getParent();
	        parent.setPadding(0, 0, 0, 0);
	        parent.setContentInsetsAbsolute(0, 0);
	        
	        // Validar Si es Tableta o smartphone
	        Integer sizeMin = 0;
	        // smallestScreenWidthDp exists only from API 13, so on older devices sizeMin stays 0
	        // and the device is always treated as a phone.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        	Configuration configuration = getResources().getConfiguration();
	        	sizeMin = configuration.smallestScreenWidthDp;
	        }

	        Intent intent = getIntent();
	        Bundle bundle = intent.getExtras();
	        // 600dp is the tablet threshold: a device with smallest width 600 lets the orientation
	        // rotate freely and sets smartphone to false, while one of 360 is locked to portrait
	        // and sets it to true.
	        if(sizeMin >= 600){
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				smartphone = false;
	        }
	        else{
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	smartphone = true;
	        }
	        
	        // Obtener Context Application
			appContext = (ManagerApplication)getApplication();


			// Instancia Clase Funciones y variable de conexión
			funciones = new Functions(this);
			Boolean connected = funciones.isNetworkAvailable();
			
	        // Crear Log
			logUsuario = new EnviarLog(this);
	        
		} catch (Exception e) {
			if (Constant.DEBUG) {
				showAlert("MasterActivity.onCreate"+ e.getMessage() + e.getStackTrace().toString(), false);
			}
		}
	}

	
	/**
	 * Marks the app as having no foreground activity; onResume sets it back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		appContext.setActividadActiva(false);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records this screen as active, as the current activity and by class name, so code that
		// reads appContext can reach the visible screen.
		appContext.setActividadActiva(true);
		appContext.setActivity(this);
		appContext.setActividadActual(this.getLocalClassName());
		// Instancia clase consulta
		consultas = new ConsultarDatos(this);
				
		// Enviar Log Usuario
		EnvioLogTask envioLog = new EnvioLogTask(this);
		// From Honeycomb, plain execute runs tasks one after another on a shared serial executor,
		// so the thread pool lets the log upload run in parallel with other tasks; older versions
		// only have execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			envioLog.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			envioLog.execute(new Bundle[] {});
		}
		
		// Tarea temporizador
		handler = new Handler();
		
		// Keeps at most one tracked content update: a new ActualizarContenidoAsyncTask starts only
		// when none is stored in appContext or the stored one has reached FINISHED, and the new
		// task replaces the old reference.
		runnable = new Runnable() {
                @Override
                public void run() {
                	if(appContext.getTareaActualizacion() == null){
            			// Tarea de actualización
            			ActualizarContenidoAsyncTask actualizarContenido = new ActualizarContenidoAsyncTask(MasterActivity.this);
            			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            				actualizarContenido.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            			} else {	
            				actualizarContenido.execute(new String[]{});
            			}
            			appContext.setTareaActualizacion(actualizarContenido);
            		}
            		else{
            			// A stored task that is still PENDING or RUNNING is left alone, so
            			// repeated triggers while an update runs do nothing.
            			if(appContext.getTareaActualizacion().getStatus() == AsyncTask.Status.FINISHED){
                			// Tarea de actualización
                			ActualizarContenidoAsyncTask actualizarContenido = new ActualizarContenidoAsyncTask(MasterActivity.this);
                			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                				actualizarContenido.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                			} else {	
                				actualizarContenido.execute(new String[]{});
                			}

                    		appContext.setTareaActualizacion(actualizarContenido);
                		}
            		}
                }
         };
         
         // Validacion sesión SSO
		if(appContext.getToken() != null && !appContext.getToken().equals("")){
			// Connected?
			if(funciones.isNetworkAvailable()){
				// Token validation runs only when a non-empty token is held and the network is up;
				// offline or without a token the session is not checked.
				ValidarTokenSSOAsyncTask tokenTask = new ValidarTokenSSOAsyncTask(this, appContext.getToken());
				tokenTask.execute(new String[] {});
			}
		}
	}
	/**
	 * Sets up the main screen: the left drawer with its expandable menu, the drawer search box,
	 * and the panel, back, refresh, search and menu buttons. It needs smartphone from onCreate and
	 * a layout that has the drawer and every toolbar id looked up here.
	 */
	protected void InitBarMenuMain() {
		try {
			// Asignar elementos a variables
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
            mDrawerExpandableList = (ExpandableListView) findViewById(R.id.exListViewLeftDrawer);
            mDrawerListLayout = (LinearLayout) findViewById(R.id.leftDrawer);
            btnPanel = (Button) findViewById(R.id.btnPanel);
            btnActualizar = (Button) findViewById(R.id.btnActualizar);
            btnBuscar = (Button) findViewById(R.id.btnBuscar);
            btnRegresar = (Button) findViewById(R.id.btnRegresar);
            progressBarUpdate = (ProgressBar) findViewById(R.id.progressBarUpdate);
            txtTitulo = (TextView) findViewById(R.id.txtLabelTitulo);
            imagenLogo = (ImageView) findViewById(R.id.img_identidad);
            btnMenu = (Button) findViewById(R.id.btnMenu);
            edtSearch = (EditText) findViewById(R.id.editTextSearch);
            btnClearSearch = (ImageButton) findViewById(R.id.btnClearSearch);
            
            // Uses its own local query object rather than the consultas field, which is created in
            // onResume.
            ConsultarDatos consultar = new ConsultarDatos(this);
    		// Llenar menu Izquierdo
            List listaSecciones = consultar.ConsultarSecciones();
            
            
            // On a phone the drawer's front-page entries come from the database; on a tablet they
            // are items 1 and 2 of the array_list_left_menu string array.
            List<String> listaPortada;
            
            // Validar Si en Smartphone
            if(smartphone){
            	// Obtener Lista Portada
            	listaPortada = consultar.ConsultarListaPortada();
            }
            else{
            	// Indexes 1 and 2 are read directly, so the array must have at least three items.
            	String[] title = getResources().getStringArray(R.array.array_list_left_menu);
            	listaPortada = new ArrayList<String>();
            	listaPortada.add(title[1]);
            	listaPortada.add(title[2]);
            }
            
            // Set up expandable adapter
            ExpandableDrawerArrayAdapter expandableDrawerArrayAdapter = new ExpandableDrawerArrayAdapter(this, listaPortada);
            mDrawerExpandableList.setAdapter(expandableDrawerArrayAdapter);

            mDrawerExpandableList.setOnChildClickListener(new DrawerChildClickListenerMain());
    		
    		mDrawerExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Groups with no children act as direct links to pager pages rather than
					// expandable headers.
					Integer count = Integer.valueOf(parent.getExpandableListAdapter().getChildrenCount(groupPosition));
					if(count == 0){
						// A childless group maps to page groupPosition + listaSecciones.size() −
						// 1; for example, with 5 sections, group 2 opens page 6.
						vPager.setCurrentItem(groupPosition + listaSecciones.size() - 1);
						v.setBackgroundColor(0);
						mDrawerLayout.closeDrawers();
					}
					
					// Returning false lets the list also run its default expand or collapse
					// handling after this code.
					return false;
				}
			});
    		
    		// Expandir grupos
    		mDrawerExpandableList.expandGroup(0);
    		// Opens the first group and the one at listaPortada.size() + 1 on start; with two
    		// front-page entries that is group 3, so the adapter must have at least that many
    		// groups or the call has nothing to expand.
    		mDrawerExpandableList.expandGroup(listaPortada.size() + 1);

    		// Cerrar menu con la tecla atras
			mDrawerLayout.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						mDrawerLayout.closeDrawers();
					}
					// Returning false leaves the back key unconsumed, so normal back handling
					// still follows the drawer closing.
					return false;
				}
			});

			mDrawerLayout.setDrawerListener(this);
		 
		btnPanel.setOnClickListener(new View.OnClickListener() {
			 
             @Override
             public void onClick(final View view) {
            	 view.playSoundEffect(SoundEffectConstants.CLICK);
            	 // The panel button toggles the left drawer; closeDrawers before openDrawer makes
            	 // sure no other drawer stays open.
            	 if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){									
            		 mDrawerLayout.closeDrawers();			 
            	 } else {	
            				mDrawerLayout.closeDrawers();
            				mDrawerLayout.openDrawer(Gravity.LEFT);
            				
            				// When the drawer opens with a search term already typed, the field
            				// takes focus and the keyboard is toggled.
            				if(edtSearch.getText().toString().length() > 0){
            					
            					
            					edtSearch.requestFocus();
    	    			        
    	    					InputMethodManager mgr1 = (InputMethodManager) getSystemService(MasterActivity.this.INPUT_METHOD_SERVICE);
    	    					mgr1.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    	    					
            				}
            				
            			}
             }
         });
		 
		 
		 btnRegresar.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 onBackPressed();
			 }
		 });
		 
		 btnActualizar.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 
	 	     	
				 // Same single-task rule as the timer runnable: a manual refresh starts a new
				 // update only if none is tracked or the tracked one is FINISHED, so tapping
				 // during an update is ignored.
				 if(appContext.getTareaActualizacion() == null){
						// Tarea de actualización
						ActualizarContenidoAsyncTask actualizarContenido = new ActualizarContenidoAsyncTask(MasterActivity.this);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							actualizarContenido.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							actualizarContenido.execute(new String[]{});
						}
		            		
	            		appContext.setTareaActualizacion(actualizarContenido);
	            	}
	            		else{
	            			if(appContext.getTareaActualizacion().getStatus() == AsyncTask.Status.FINISHED){
	                			// Tarea de actualización
	                			ActualizarContenidoAsyncTask actualizarContenido = new ActualizarContenidoAsyncTask(MasterActivity.this);
	    	            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	            			actualizarContenido.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    	            		} else {	
	    	            			actualizarContenido.execute(new String[]{});
	    	            		}
	    		            		
	    		            	appContext.setTareaActualizacion(actualizarContenido);
	                		}
            		}
			 }
		 });
		 
		 edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {		        
			    @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			        // Only the keyboard's search action triggers a search; the drawer closes and
			        // the keyboard hides before DialogoBuscar opens with the typed text under the
			        // "termino" key.
			        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			        	// Cerrar Menu
	            		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){									
	               		 mDrawerLayout.closeDrawers();			 
	               	 }
	            		
	            		// Ocultar Teclado Buscar termino
	    				InputMethodManager mgr = (InputMethodManager) getSystemService(MasterActivity.this.INPUT_METHOD_SERVICE);
	                    mgr.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
	                   
	                    DialogoBuscar _Dialog = new DialogoBuscar();
	                    
						FragmentManager manager = getSupportFragmentManager();
						Bundle args = new Bundle();
						
						args.putString("termino", edtSearch.getText().toString());
						_Dialog.setArguments(args);
				        _Dialog.show(manager, "Buscar");
			        	// True consumes the search action; other actions return false so the field
			        	// handles them normally.
			        	return true;
			        }
			        return false;
			    }
			});

		btnClearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				edtSearch.setText("");



			}
		});
		 
		 edtSearch.addTextChangedListener(new TextWatcher() {
			 
			    public void afterTextChanged(Editable s) {
			        
			    }
			 
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			        
			    }
			 
			    public void onTextChanged(CharSequence s, int start, int before, int count) {

					// The clear button shows only while the field has text; INVISIBLE rather than
					// GONE keeps its space so the layout does not shift.
					if(s.length() > 0){
						btnClearSearch.setVisibility(View.VISIBLE);
					}
					else{
						btnClearSearch.setVisibility(View.INVISIBLE);
					}
			       
			    }
		});
		 
			
			btnBuscar.setOnClickListener(new View.OnClickListener() {

	            @Override

	            public void onClick(View v) {
	            	
	            	
	            	// Opens SeccionesActivity at section 0.
	            	Intent intent = new Intent(MasterActivity.this, SeccionesActivity.class);
	            	intent.putExtra("seccion", 0);
	            	startActivity(intent);
	             
	            }
			});
			
	        btnMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){									
 	            		 mDrawerLayout.closeDrawers();			 
 	            	 }
					
 	            	 DialogoMenu _Dialog = new DialogoMenu();
 	             
 	            	 FragmentManager manager = getSupportFragmentManager();
 	            	 Bundle args = new Bundle();
 	            	 // "Dialogo" = 1 selects the sections menu; the calendar toolbar passes 2
 	            	 // instead.
 	            	 args.putInt("Dialogo",1);
 	            	 _Dialog.setArguments(args);
 	            	 _Dialog.show(manager, "Secciones");
				}
				
			});
			
				
		} catch (Exception e) {
			if (Constant.DEBUG) {
				showAlert("MasterActivity.InitBarMenu"+ e.getMessage() + e.getStackTrace().toString(), false);
			}
		}

	}
	

	/**
	 * Sets up a toolbar with no actions: only back, the title and, on tablets in landscape, the
	 * logo remain, and back just calls onBackPressed.
	 */
	protected void InitBarMenuSinAcciones() {
		try {
			// Asignar elementos a variables
			btnPanel = (Button) findViewById(R.id.btnPanel);
			btnBuscar = (Button) findViewById(R.id.btnBuscar);
			btnRegresar = (Button) findViewById(R.id.btnRegresar);
			btnActualizar = (Button) findViewById(R.id.btnActualizar);
			txtTitulo = (TextView) findViewById(R.id.txtLabelTitulo);
			imagenLogo = (ImageView) findViewById(R.id.img_identidad);
			btnMenu = (Button) findViewById(R.id.btnMenu);
			edtSearch = (EditText) findViewById(R.id.editTextSearch);
            
            
            // Ocultar o Asignar elementos a variables que no se usan en esta actividad
			btnPanel.setVisibility(View.GONE);
			btnMenu.setVisibility(View.GONE);
			btnBuscar.setVisibility(View.GONE);
			btnActualizar.setVisibility(View.GONE);
			
			// Ocultar imagen Smartphone o Tableta
			btnRegresar.setVisibility(View.VISIBLE);
			// The logo shows only on a tablet held in landscape; phones and tablets in portrait
			// hide it.
			if(smartphone){
            	imagenLogo.setVisibility(View.GONE);
            }
            else{
            	// Obtener orientacion
                int ori = getResources().getConfiguration().orientation;
                Configuration config2 = getResources().getConfiguration();
            	if(ori == Configuration.ORIENTATION_LANDSCAPE){
            		imagenLogo.setVisibility(View.VISIBLE);
            	}
            	else{
            		imagenLogo.setVisibility(View.GONE);
            	}
            }
			
			txtTitulo.setVisibility(View.VISIBLE);
			

			btnRegresar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
			
			
				
		} catch (Exception e) {
			if (Constant.DEBUG) {
				showAlert("MasterActivity.InitBarMenu"+ e.getMessage() + e.getStackTrace().toString(), false);
			}
		}

	}

	/**
	 * Sets up the calendar toolbar: back, the menu in calendar mode, event filtering and a
	 * calendar refresh, each of the last two also sending a usage log.
	 */
	protected void InitBarMenuCalendario() {
		try {
			// Asignar elementos a variables
			btnPanel = (Button) findViewById(R.id.btnPanel);
			btnBuscar = (Button) findViewById(R.id.btnBuscar);
			btnFiltrarEventos = (Button) findViewById(R.id.btnFiltrarEventos);
			btnRegresar = (Button) findViewById(R.id.btnRegresar);
			btnActualizar = (Button) findViewById(R.id.btnActualizar);
			txtTitulo = (TextView) findViewById(R.id.txtLabelTitulo);
			imagenLogo = (ImageView) findViewById(R.id.img_identidad);
			btnMenu = (Button) findViewById(R.id.btnMenu);
			edtSearch = (EditText) findViewById(R.id.editTextSearch);
			progressBarUpdate = (ProgressBar) findViewById(R.id.progressBarUpdate);
            
			
            // Ocultar o Asignar elementos a variables que no se usan en esta actividad
			btnPanel.setVisibility(View.GONE);
			btnBuscar.setVisibility(View.GONE);
			// Filter and refresh are forced visible here because other setups hide them.
			btnFiltrarEventos.setVisibility(View.VISIBLE);
			btnActualizar.setVisibility(View.VISIBLE);
			
			// Ocultar imagen Smartphone o Tableta
			btnRegresar.setVisibility(View.VISIBLE);
			if(smartphone){
            	imagenLogo.setVisibility(View.GONE);
            }
            else{
            	// Obtener orientacion
                int ori = getResources().getConfiguration().orientation;
                Configuration config2 = getResources().getConfiguration();
            	if(ori == Configuration.ORIENTATION_LANDSCAPE){
            		imagenLogo.setVisibility(View.VISIBLE);
            	}
            	else{
            		imagenLogo.setVisibility(View.GONE);
            	}
            }
			
			txtTitulo.setVisibility(View.VISIBLE);
			

			btnRegresar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
			

		     btnMenu.setOnClickListener(new View.OnClickListener() {
		            
		         @Override
		         public void onClick(final View view) {
		        	 DialogoMenu _Dialog = new DialogoMenu();
						
			         FragmentManager manager = getSupportFragmentManager();
			         Bundle args = new Bundle();
			         // Passes 2 so DialogoMenu shows its calendar variant rather than the sections
			         // menu.
			         args.putInt("Dialogo",2);
			         _Dialog.setArguments(args);
			         _Dialog.show(manager, "Secciones");
		         }
		     });
		     
		     btnFiltrarEventos.setOnClickListener(new View.OnClickListener() {
			    
		         @Override
		         public void onClick(final View view) {
		        	DialogoFiltrarEventos _Dialog = new DialogoFiltrarEventos();
						
				    FragmentManager manager = getSupportFragmentManager();
				    Bundle args = new Bundle();
				    // "Filtro" = 1 is the only mode this class passes to DialogoFiltrarEventos.
				    args.putInt("Filtro",1);
				    _Dialog.setArguments(args);
				    _Dialog.show(manager, "Filtrar");
				    
				    
				    // Enviar log
				    JSONObject metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.FiltrarCalendario);
					Bundle bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.FiltrarCalendario.name(), "", "" , "", metadatas.toString() );
					logUsuario.Enviar(Constant.USOS_LOGOS.FiltrarCalendario,bundle);
		         }
		     });
		     
		     btnActualizar.setOnClickListener(new View.OnClickListener() {
		            
		         @Override
		         public void onClick(final View view) {
		        	 // Uses the separate calendar task slot in appContext, so a calendar refresh
		        	 // and a content update can run at the same time, but never two calendar
		        	 // refreshes.
		        	 if(appContext.getTareaCalendario() == null){
							// Tarea de actualización
			            	ActualizarCalendarioAsyncTask actualizarCalendario = new ActualizarCalendarioAsyncTask(MasterActivity.this);
		            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		            			actualizarCalendario.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		            		} else {	
		            			actualizarCalendario.execute(new String[]{});
		            		}
		            		
		            		appContext.setTareaCalendario(actualizarCalendario);
		            	}
		            		else{
		            			if(appContext.getTareaCalendario().getStatus() == AsyncTask.Status.FINISHED){
		                			// Tarea de actualización
		                			ActualizarCalendarioAsyncTask actualizarCalendario = new ActualizarCalendarioAsyncTask(MasterActivity.this);
		    	            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    	            			actualizarCalendario.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    	            		} else {	
		    	            			actualizarCalendario.execute(new String[]{});
		    	            		}
		    		            		
		    		            	appContext.setTareaCalendario(actualizarCalendario);
		                		}
		            		}

						// Enviar log
					    JSONObject metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.ActualizarCalendario);
						Bundle bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.ActualizarCalendario.name(), "", "" , "", metadatas.toString() );
						logUsuario.Enviar(Constant.USOS_LOGOS.ActualizarCalendario,bundle);
		         }
		     });
			
			
		} catch (Exception e) {
			if (Constant.DEBUG) {
				showAlert("MasterActivity.InitBarMenu"+ e.getMessage() + e.getStackTrace().toString(), false);
			}
		}

	}
	
	/**
	 * Sets up the sections toolbar: back, the search dialog opened with an empty term, and the
	 * menu in sections mode; panel, refresh and filter are hidden.
	 */
	protected void InitBarMenuSecciones() {
		try {
			// Asignar elementos a variables
			btnPanel = (Button) findViewById(R.id.btnPanel);
			btnBuscar = (Button) findViewById(R.id.btnBuscar);
			btnFiltrarEventos = (Button) findViewById(R.id.btnFiltrarEventos);
			btnRegresar = (Button) findViewById(R.id.btnRegresar);
			btnActualizar = (Button) findViewById(R.id.btnActualizar);
			txtTitulo = (TextView) findViewById(R.id.txtLabelTitulo);
			imagenLogo = (ImageView) findViewById(R.id.img_identidad);
			btnMenu = (Button) findViewById(R.id.btnMenu);

			
            
			
            // Ocultar o Asignar elementos a variables que no se usan en esta actividad
			btnPanel.setVisibility(View.GONE);
			btnActualizar.setVisibility(View.GONE);
			btnFiltrarEventos.setVisibility(View.GONE);
			btnBuscar.setVisibility(View.VISIBLE);
			
			// Ocultar imagen Smartphone o Tableta
			btnRegresar.setVisibility(View.VISIBLE);
			if(smartphone){
            	imagenLogo.setVisibility(View.GONE);
            }
            else{
            	// Obtener orientacion
                int ori = getResources().getConfiguration().orientation;
                Configuration config2 = getResources().getConfiguration();
            	if(ori == Configuration.ORIENTATION_LANDSCAPE){
            		imagenLogo.setVisibility(View.VISIBLE);
            	}
            	else{
            		imagenLogo.setVisibility(View.GONE);
            	}
            }
			
			txtTitulo.setVisibility(View.VISIBLE);
			

			btnRegresar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
			
			btnBuscar.setOnClickListener(new View.OnClickListener() {

	            @Override

	            public void onClick(View v) {
	            	
	            	DialogoBuscar _Dialog = new DialogoBuscar();
		               
		                FragmentManager manager = getSupportFragmentManager();
		                Bundle args = new Bundle();
		                
		                // An empty "termino" opens the search dialog with nothing typed, unlike
		                // the drawer search, which passes the typed text.
		                args.putString("termino", "");
		                _Dialog.setArguments(args);
		                _Dialog.show(manager, "Buscar");
	             
	            }
			});
			
		     btnMenu.setOnClickListener(new View.OnClickListener() {
		            
		         @Override
		         public void onClick(final View view) {
		        	 DialogoMenu _Dialog = new DialogoMenu();
						
			         FragmentManager manager = getSupportFragmentManager();
			         Bundle args = new Bundle();
			         args.putInt("Dialogo",1);
			         _Dialog.setArguments(args);
			         _Dialog.show(manager, "Secciones");
		         }
		     });
			
				
		} catch (Exception e) {
			if (Constant.DEBUG) {
				showAlert("MasterActivity.InitBarMenu"+ e.getMessage() + e.getStackTrace().toString(), false);
			}
		}

	}
	
	/**
	 * Sets up the news detail toolbar with back, search within the document, share and favorite.
	 * The share and favorite handlers read appContext.getNoticiaActual(), so the current news item
	 * must be set before they are tapped.
	 */
	protected void InitBarMenuNoticias() {
		try {
			
			// Created here because only the favorite handler below uses it to store or remove the
			// item.
			actualizaciones = new InsertarDatos(this);
			
			// Asignar elementos a variables
			btnPanel = (Button) findViewById(R.id.btnPanel);
			btnBuscar = (Button) findViewById(R.id.btnBuscar);
			btnFiltrarEventos = (Button) findViewById(R.id.btnFiltrarEventos);
			btnFavorito = (Button) findViewById(R.id.btnFavorito);
			btnCompartir = (Button) findViewById(R.id.btnCompartir);
			btnRegresar = (Button) findViewById(R.id.btnRegresar);
			btnActualizar = (Button) findViewById(R.id.btnActualizar);
			txtTitulo = (TextView) findViewById(R.id.txtLabelTitulo);
			imagenLogo = (ImageView) findViewById(R.id.img_identidad);
			btnMenu = (Button) findViewById(R.id.btnMenu);
			layoutBarra = (LinearLayout) findViewById(R.id.layoutBarra);
			
			relativeLayoutSearch = (RelativeLayout) findViewById(R.id.relativeLayoutSearch);
			edtSearchDocument = (EditText) findViewById(R.id.editTextSearchDocument);
			btnClearSearchDocument = (ImageButton) findViewById(R.id.btnClearSearchDocument);
			
            
            // Ocultar o Asignar elementos a variables que no se usan en esta actividad
			btnPanel.setVisibility(View.GONE);
			btnMenu.setVisibility(View.GONE);
			btnFiltrarEventos.setVisibility(View.GONE);
			btnActualizar.setVisibility(View.GONE);
			btnBuscar.setVisibility(View.GONE);
			btnRegresar.setVisibility(View.VISIBLE);
			imagenLogo.setVisibility(View.VISIBLE);
			txtTitulo.setVisibility(View.VISIBLE);

			btnFavorito.setVisibility(View.VISIBLE);
			btnCompartir.setVisibility(View.VISIBLE);

			btnRegresar.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	
			    	// Pop noticia actual del stack si existe
					List<Noticia> lista = appContext.getStackNoticias();
		    		
		    		// Navigating between news items keeps a stack: back takes the last item as the
		    		// current news, removes it and saves the shorter list, then goes back. With an
		    		// empty stack it only goes back.
		    		if(lista.size() != 0)
		    		{
						Noticia noticia = lista.get(lista.size() - 1);
						
					    appContext.setNoticiaActual(noticia);
					    lista.remove((lista.size() - 1));
					    appContext.setStackNoticias(lista);

		    		}
					
					
					onBackPressed();

			    }
			});
			
			btnBuscar.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {

			    	// Hides the normal bar and shows the search row, then focuses the field and
			    	// asks for the keyboard.
			    	layoutBarra.setVisibility(View.GONE);
			    	relativeLayoutSearch.setVisibility(View.VISIBLE);
			    	InputMethodManager mgr1 = (InputMethodManager) getSystemService(MasterActivity.this.INPUT_METHOD_SERVICE);
			        edtSearchDocument.requestFocus();
			        mgr1.showSoftInput(edtSearchDocument, InputMethodManager.SHOW_IMPLICIT);
			       
			    		
			    }
			});
			

			btnClearSearchDocument.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					InputMethodManager mgr = (InputMethodManager) getSystemService(MasterActivity.this.INPUT_METHOD_SERVICE);
					// Clearing also closes the search row and restores the normal bar, so there is
					// no separate close button for it.
					edtSearchDocument.setText("");
			    	layoutBarra.setVisibility(View.VISIBLE);
			    	relativeLayoutSearch.setVisibility(View.GONE);

					mgr.hideSoftInputFromWindow(edtSearchDocument.getWindowToken(), 0);
				}
			});
			
			btnCompartir.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	
			    	Intent sendIntent = new Intent();
			        sendIntent.setAction(Intent.ACTION_SEND);
			        sendIntent.setType("text/plain");
			        // The shared text is the title, a newline, then the url_compartir_facebook
			        // string with the item's id put into its format placeholder.
			        sendIntent.putExtra(Intent.EXTRA_TEXT, appContext.getNoticiaActual().getTitulo() + "\n" + String.format(getString(R.string.url_compartir_facebook), appContext.getNoticiaActual().get_id().toString()));
			        // Request code 255 is matched in onActivityResult to send the CompartirNoticia
			        // log once the chooser returns.
			        startActivityForResult(Intent.createChooser(sendIntent, "Compartir vínculo..."), 255);
			        
			        // Variable para guardar noticia para compartir y pueda ser leida cuando sea llamado el onActivityResult
			        Noticia noticia = new Noticia();
			        // Only the share URL and a fixed "Noticia" summary are kept; onActivityResult
			        // sends the URL as metadata and the summary as the Procedencia field.
			        noticia.setUrlCompartir(appContext.getNoticiaActual().getUrlCompartir());
			        noticia.setResumen("Noticia");
			        appContext.setNoticiaCompartida(noticia);
			     
			      
			    }
			});
			
			btnFavorito.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	
			    	// obtener fecha guardada si es el caso
			    	fechaActual = formatNotice.format(new Date());
			    	
			    	// cambiar estrella de favorito
			    	if(appContext.getNoticiaActual().getGuardada().equals("1"))
			    	{
			    		btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64);
			    		appContext.getNoticiaActual().setGuardada("0");
			    	}
			    	else
			    	{
			    		btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64_02);
			    		appContext.getNoticiaActual().setGuardada("1");
			    		appContext.getNoticiaActual().setFechaGuardada(fechaActual);
			    		
			    	}
			    	
			    	
			    	// Insertar o eliminar noticia Favorita
			    	
			    	Boolean noticiaEliminada = actualizaciones.GuardarNoticia(appContext.getNoticiaActual(),"Noticia");
			    	
			    	
			    	// When the save fails, the star and the flag are reset to unsaved and a message
			    	// is shown.
			    	if(!noticiaEliminada){
			    		
			    		// Mostrar alerta que no se pudo eliminar
			    		btnFavorito.setBackgroundResource(R.drawable.ico_favoritos64x64);
			    		appContext.getNoticiaActual().setGuardada("0");
			    		showAlert(getString(R.string.mensaje_eliminar_favorito), false);
			    	}

			    }
			});
			
		} catch (Exception e) {
			if (Constant.DEBUG) {
				showAlert("MasterActivity.InitBarMenu"+ e.getMessage() + e.getStackTrace().toString(), false);
			}
		}

	}

	// Called when a drawer's position changes.
	
	public void onDrawerSlide(View drawerView, float slideOffset) {
		
	}

	
	/**
	 * Every drawer opening sends an AbrirMenu log whose metadata holds only the operating system.
	 */
	public void onDrawerOpened(View drawerView) {
		JSONObject metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.AbrirMenu);
		Bundle bundle = ObtenerBundleLogos(Constant.USOS_LOGOS.AbrirMenu.name(), "", "" , "", metadatas.toString() );
		logUsuario.Enviar(Constant.USOS_LOGOS.AbrirMenu,bundle);
	}

	
	public void onDrawerClosed(View drawerView) {
		
	}

	
	public void onDrawerStateChanged(int newState) {
		
	}

	
	/**
	 * Maps tipo to the "Dialog" argument: Progreso → 1 and not cancelable, Espacio → 2,
	 * ProgresoDescarga → 3, Help → 4, all cancelable. Any other tipo passes no argument and keeps
	 * the fragment's default cancelable setting. tipo is also the fragment tag, and pDialog is
	 * replaced on each call, so only the latest dialog is reachable through it.
	 */
	public void showProgressDialog(String tipo) {

        pDialog = new CustomDialog();

        FragmentManager manager = getSupportFragmentManager();
        Bundle args = new Bundle();

        // Validar Dialog
		if(tipo.equals("Progreso")){
			args.putInt("Dialog",1);
			
	        pDialog.setCancelable(false);
		}
		else if (tipo.equals("Espacio")){
			args.putInt("Dialog",2);
			
	        pDialog.setCancelable(true);
		}
		else if (tipo.equals("ProgresoDescarga")){
			args.putInt("Dialog",3);
			
	        pDialog.setCancelable(true);
		}
		else if (tipo.equals("Help")){
			args.putInt("Dialog",4);
			
	        pDialog.setCancelable(true);
		}

        pDialog.setArguments(args);
        pDialog.show(manager, tipo);

    }

	
	
	/**
	 * An untitled alert with a single accept button that runs okListener.
	 */
	protected void showAlert(String msg, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MasterActivity.this);
		builder.setTitle("");
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.aceptar_alert),okListener);
		builder.show();
				    	 
	}
	
	
	
	/**
	 * When isFinish is true, pressing accept also closes this activity.
	 */
	public void showAlert(String msg, final boolean isFinish) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (isFinish)
					finish();
			}
		};
		
		showAlert(msg,listener);
	}
	
	
	/**
	 * Passes the file name "<id>_mini.jpg" and the thumbnail URL to DownloadImageAsyncTask, which
	 * fills img; the thread pool lets several thumbnails load in parallel.
	 */
	public void DescargaImagenMini(Noticia noticia, ImageView img){
		
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new DownloadImageAsyncTask(this, img).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {noticia.get_id() + "_mini.jpg", noticia.getUrlImagenMini()});
		} else {
			// Execute
			new DownloadImageAsyncTask(this, img).execute(new String[] {noticia.get_id() + "_mini.jpg", noticia.getUrlImagenMini()});
		}
		
	}
	
	
	/**
	 * Same as DescargaImagenMini but with "<id>_grande.jpg" and the large image URL.
	 */
	public void DescargaImagenGrande(Noticia noticia, ImageView img){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new DownloadImageAsyncTask(this, img).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {noticia.get_id() + "_grande.jpg", noticia.getUrlImagenGrande()});
		} else {
			// Execute
			new DownloadImageAsyncTask(this, img).execute(new String[] {noticia.get_id() + "_grande.jpg", noticia.getUrlImagenGrande()});
		}
		
	}
	
	
	/**
	 * Turns a "dd-MM-yyyy HH:mm:ss" timestamp into display text: future dates and anything a day
	 * old or older get an absolute date, while anything younger gets "Hace N horas" or "Hace N
	 * minutos". For example, 12,000,000 ms ago gives 3 hours → "Hace 3 horas"; 90 s ago gives 1
	 * minute → "Hace 1 minuto"; 25 hours ago gives "dd/MM/yyyy hh:mm a".
	 */
	public String ObtenerFechaFormato(String fechaNoticia){
		
		
		Date fechaActual = new Date();
		
    	DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
    	DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());

    	// Obtener fecha sin hora
    	if(fechaNoticia.contains("00:00:00")){
    		// A time of exactly midnight is treated as date-only, so only "dd/MM/yyyy" is shown.
    		targetFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    	}

		// Starts as now, so when parsing fails the age is about zero and the result is "Hace 0
		// minuto".
		Date dateNoticia = new Date();
        try {
			dateNoticia =  originalFormat.parse(fechaNoticia);
			
			
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        String returnNoticia;
        long hora_noticia = dateNoticia.getTime();
        long hora_actual =  fechaActual.getTime();
        
        // Resta para saber si es de días anteriores o momentos atrás
        long resta =  hora_actual - hora_noticia;
        
        // Si es negativo es porque es una noticia programada ya y en el momento que se sube aparecerá
        if(resta < 0){
        	// A negative difference means the timestamp is in the future, so the absolute date is
        	// shown instead of a relative one.
        	returnNoticia = targetFormat.format(dateNoticia);
        }
        else 
        {
        		// La noticia es menor al total de un solo día?
	            if(resta < MILISEGDAY)
	            {
	            	
	            	// Pasamos el millis a horas
	            	long horas_muestra = resta / (1000 * 60* 60);
	            	// Integer division truncates: 1 h 59 min gives 1 and the singular "hora", and
	            	// under an hour falls through to minutes.
	            	if(horas_muestra >= 1){
	            		
		            	if(horas_muestra > 1){
		            		returnNoticia = String.format("Hace %s horas", String.valueOf(horas_muestra));
		            	}
		            	else{
		            		returnNoticia = String.format("Hace %s hora", String.valueOf(horas_muestra));
		            	}
	            	}
	            	else{
	            		// Pasamos el millis a minutos
	            		long minutos_muestra = resta / (1000 * 60);
	            		// Only values above 1 get the plural, so both 0 and 1 use "minuto".
	            		if(minutos_muestra > 1){
		            		returnNoticia = String.format("Hace %s minutos", String.valueOf(minutos_muestra));
		            	}
		            	else{
		            		returnNoticia = String.format("Hace %s minuto", String.valueOf(minutos_muestra));
		            	}
	            	}
	            	
	            }
	            else{
	            	returnNoticia = targetFormat.format(dateNoticia);
	            }
        }
    	
    	return returnNoticia;
		
	}
	
	/**
	 * Builds the Bundle that EnviarLog.Enviar receives, keyed by the PARAMETROS_LOGOS enum names.
	 * Fecha is the current time as yyyyMMddHHmmss, and the token and user name are read from
	 * appContext at call time.
	 */
	public Bundle ObtenerBundleLogos(String Uso, String Termino, String Cantidad, String Procedencia, String Metadata){
		
		Bundle logUsuarioTag = new Bundle();
		
		// Generar Fecha Actual
    	DateFormat myDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String fechaActual = myDateFormat.format(new Date());
		
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Uso.name(), Uso);
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Fecha.name(), fechaActual);
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.TOKEN.name(), appContext.getToken());
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Termino.name(), Termino);
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Cantidad.name(), Cantidad);
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Procedencia.name(), Procedencia);
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Metadata.name(), Metadata);
		logUsuarioTag.putString(Constant.PARAMETROS_LOGOS.Usuario.name(), appContext.getUserName());

		return logUsuarioTag;

	}

	/**
	 * Returns a JSON object that always holds SistemaOperativo plus fields that depend on uso,
	 * read from datos by position. For example, CalcularUvt needs (year, law, count) in that
	 * order. Callers must pass as many values as their uso reads, because an array index error is
	 * not caught; only JSONException is caught, and it keeps the fields added so far.
	 */
	public JSONObject ObtenerMetadatasComunes(Constant.USOS_LOGOS uso, String... datos){
		
		JSONObject metadata = new JSONObject();
		
		try {
			metadata.put(Constant.METADATAS_LOGOS.SistemaOperativo.name(), appContext.getSistemaOperativo());
			
			// Para Seccion
			if(uso.equals(Constant.USOS_LOGOS.AbrirSeccion)){
				metadata.put(Constant.METADATAS_LOGOS.Seccion.name(), datos[0]);
			}
			
			// Para Calculadora Intereses
			if(uso.equals(Constant.USOS_LOGOS.CalcularIntereses) || uso.equals(Constant.USOS_LOGOS.CompartirInteresesMoratorios)){
				metadata.put(Constant.METADATAS_LOGOS.ValorImpuesto.name(), datos[0]);
				metadata.put(Constant.METADATAS_LOGOS.FechaVencimiento.name(), datos[1]);
				metadata.put(Constant.METADATAS_LOGOS.FechaPago.name(), datos[2]);
			}
			
			// Para Calculadora UVT
			if(uso.equals(Constant.USOS_LOGOS.CalcularUvt)){
				metadata.put(Constant.METADATAS_LOGOS.AnioGravable.name(), datos[0]);
				metadata.put(Constant.METADATAS_LOGOS.Ley.name(), datos[1]);
				metadata.put(Constant.METADATAS_LOGOS.CantidadUvt.name(), datos[2]);
			}
			
			// Para abrir herramienta
			if(uso.equals(Constant.USOS_LOGOS.AbrirHerramienta)){
				metadata.put(Constant.METADATAS_LOGOS.NombreHerramienta.name(), datos[0]);
			}
			
			
			// Para abrir Noticia
			if(uso.equals(Constant.USOS_LOGOS.AbrirNoticia) || uso.equals(Constant.USOS_LOGOS.ConsultarNoticia)){
				metadata.put(Constant.METADATAS_LOGOS.Noticia.name(), datos[0]);
				metadata.put(Constant.METADATAS_LOGOS.Documento.name(), datos[1]);
			}
			
			// Para Consulta Enlace o compartir noticia
			if(uso.equals(Constant.USOS_LOGOS.ConsultarEnlace) || uso.equals(Constant.USOS_LOGOS.CompartirNoticia)){
				metadata.put(Constant.METADATAS_LOGOS.Documento.name(), datos[0]);
			}
			
			// Para Agregar Noticia a Favorito o removerla
			if(uso.equals(Constant.USOS_LOGOS.AgregarNoticiaFavorito) || uso.equals(Constant.USOS_LOGOS.RemoverNoticiaFavorito)){
				metadata.put(Constant.METADATAS_LOGOS.Noticia.name(), datos[0]);
			}
			
			// Para Busqueda
			if(uso.equals(Constant.USOS_LOGOS.Busqueda)){
				metadata.put(Constant.METADATAS_LOGOS.ResultadoBusqueda.name(), datos[0]);
			}
			
			// Para cambiar visualizacion calendario
			if(uso.equals(Constant.USOS_LOGOS.CambiarVisualizacionCalendario)){
				metadata.put(Constant.METADATAS_LOGOS.Visualizacion.name(), datos[0]);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return metadata;
	}
	
	/**
	 * Asks the user to confirm; on accept it dismisses the given login dialog, allowing state loss
	 * so it works even after state is saved, and opens InstruccionesActivity. Cancel has no
	 * listener and only closes the alert.
	 */
	public void showDialogEliminarDispositivo(final DialogFragment dialogoLogin){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msj_eliminar_dispositivo));
		builder.setPositiveButton(
			"Aceptar", 
			new DialogInterface.OnClickListener() {
				@Override
			    public void onClick(DialogInterface dialog, int which) {
					Intent salir = new Intent(MasterActivity.this, InstruccionesActivity.class);
					dialogoLogin.dismissAllowingStateLoss();
					startActivity(salir);
				}
			}
		);
		builder.setNegativeButton(
				"Cancelar", 
				null				
		);		
		builder.show();
		
	}
	
	/**
	 * Handles taps on drawer child rows: the three tool entries open their screens, or the SSO
	 * login when no token is held, and any other row moves the pager. It relies on consultas from
	 * onResume and on vPager being set.
	 */
	public class DrawerChildClickListenerMain implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Posicion absoluta del hijo sumando los hijos de los grupos anteriores
			Integer position = childPosition;
			
			// Adds the child counts of all earlier groups to get an absolute page index; for
			// example, child 1 of group 2 with groups 0 and 1 holding 3 and 0 children gives 4.
			for(int i = groupPosition-1; i >= 0; i--){
				position = position + parent.getExpandableListAdapter().getChildrenCount(i);
			}
			
			// Tools are recognised by comparing the row's text with this list, where index 0 is
			// the calendar, 1 the UVT calculator and 2 the interest calculator, so the list needs
			// at least three entries.
			List<String> listaHerramientas = consultas.ConsultarListaHerramientas();
			
			// The cast requires each child row view to be a TextView.
			TextView txt = (TextView)(v);
			if(txt.getText().equals(listaHerramientas.get(2))){
				// Validar si tiene sesion SSO
				if(appContext.getToken().equals("")){
					Intent intent = new Intent(MasterActivity.this, LoginSSOActivity.class);
					startActivity(intent);
					mDrawerLayout.closeDrawers();
				}else{
					// Abrir directamente Calculo Intereses
					Intent intent = new Intent(MasterActivity.this, CalculadoraInteresesActivity.class);
					// Enviar Titulo
					intent.putExtra("titulo", listaHerramientas.get(2));
					startActivity(intent);
					mDrawerLayout.closeDrawers();
				}
				
			}
			else if(txt.getText().equals(listaHerramientas.get(0))){
				// Validar si tiene sesion SSO
				if(appContext.getToken().equals("")){
					Intent intent = new Intent(MasterActivity.this, LoginSSOActivity.class);
					startActivity(intent);
					mDrawerLayout.closeDrawers();
				}else{
					
					// Abrir directamente el calendario
					appContext.setVisualizacionDefault(consultas.ConsultarConfiguracion("VisualizacionCalendario").getValor());
					Intent intent = new Intent(MasterActivity.this, CalendarioActivity.class);
					// Enviar Titulo
					intent.putExtra("titulo", listaHerramientas.get(0));
					
					startActivity(intent);
					mDrawerLayout.closeDrawers();
				}
			}
			else if(txt.getText().equals(listaHerramientas.get(1))){
				// Validar si tiene sesion SSO
				if(appContext.getToken().equals("")){
					Intent intent = new Intent(MasterActivity.this, LoginSSOActivity.class);
					startActivity(intent);
					mDrawerLayout.closeDrawers();
				}else{
					// Abrir directamente la calculadora UVT
					Intent intent = new Intent(MasterActivity.this, CalculadoraUvtActivity.class);
					intent.putExtra("titulo", listaHerramientas.get(1));
					startActivity(intent);
					mDrawerLayout.closeDrawers();
				}
			}
			else{
				// Any row that is not a tool is a content page at the absolute position computed
				// above.
				vPager.setCurrentItem(position);
				mDrawerLayout.closeDrawers();
			}
			
			
			// Clears the row's background so the tapped item does not stay highlighted.
			v.setBackgroundColor(0);
			
			// Returning false leaves the click unconsumed by this handler.
			return false;
		}
		
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 255 is the share chooser's request code; the log is sent whatever resultCode the chooser
		// returns, using the news item saved by the share button.
		if(requestCode == 255){

			Noticia noticia = appContext.getNoticiaCompartida();
			JSONObject metadatas = ObtenerMetadatasComunes(Constant.USOS_LOGOS.CompartirNoticia,noticia.getUrlCompartir());
			Bundle Paramatros = ObtenerBundleLogos(Constant.USOS_LOGOS.CompartirNoticia.name(), "", "" , noticia.getResumen(), metadatas.toString());
			logUsuario.Enviar(Constant.USOS_LOGOS.CompartirNoticia,Paramatros);
		}
	}
	
	
}
