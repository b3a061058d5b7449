/*
 * Draws one game frame in two passes: a layer of untextured, alpha-blended meshes scrolled by an
 * accumulated offset through the class's own shader, then a sprite batch pass with the given
 * entity, all particle effects and a preloader entity on top. The constructor loads every particle
 * effect and shader once. The start and set methods only place or restart effects, and render
 * advances them by the frame delta. setScreen must be called before render, because the mesh pass
 * reads its meshes from that screen.
 */
package screen;

import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Settings;
import com.sytera.scene.AVMesh;
import com.sytera.gdxutils.Entity;
import com.sytera.math.Point;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class gameRenderer 
{
	public static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	TextureRegion background;
	public gameScreen screen;
	int pointCount, pointCounter;
	/**
	 * Vertical scroll offset for the mesh layer; renderMeshs lowers it each frame while play runs,
	 * and resetMesh puts it back to zero.
	 */
	float moveMod = 0;

	/**
	 * Passes each vertex's color and texture coordinates through unchanged and places it by
	 * u_worldView, which renderMeshs sets every frame.
	 */
	String vertexShader =
			"attribute vec4 a_position;    \n" + "attribute vec4 a_color;\n" + "attribute vec2 a_texCoords;\n" +

			"uniform mat4 u_worldView;\n" + "varying vec4 v_color;" + "varying vec2 v_texCoords;"

			+ "void main()                  \n"
					+ "{                            \n"
					+ "   v_color = a_color; \n"
					+ "   v_texCoords = a_texCoords; \n"
					+ "   gl_Position =  u_worldView * a_position;  \n"
					+ "}                            \n" ;
	/**
	 * Outputs only the interpolated vertex color; the texture uniform and coordinates are declared
	 * but never sampled, so meshes drawn with it come out as flat colors.
	 */
	String fragmentShader =
			"#ifdef GL_ES                \n"
			+"precision mediump float;    \n"			
			+"#endif                      \n"
			+"varying vec4 v_color;       \n"
			+"varying vec2 v_texCoords;   \n"
			+"uniform sampler2D u_texture;\n"
			+"void main()                 \n"
			+"{                           \n"
			+"  gl_FragColor = v_color ;   \n"
			+"}                           \n" ;

	// a camera to see stuff . . .	
	public OrthographicCamera cam = new OrthographicCamera(CAMERA_WIDTH,CAMERA_HEIGHT);;
	SpriteBatch batch;
	ShaderProgram shader;
	ParticleEffect blood;
	ParticleEffect paper1;
	ParticleEffect paper2;
	Point [] points;
	VertexAttribute [] ats;
	Mesh [] meshs;
	float [] vertices;
	ParticleEffect goldEffect;
	ParticleEffect silverEffect;
	ParticleEffect cashEffect;
	ParticleEffect cashplosionEffect;


	/**
	 * Snapshot of the batch's transform as first created, set back on the batch at the start of
	 * every render call.
	 */
	Matrix4 m;

	public gameRenderer()
	{
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
		shader = new ShaderProgram(vertexShader, fragmentShader);

		blood = new ParticleEffect();
		// Each effect reads its definition from an internal data file and looks up its images in
		// the internal data directory.
		blood.load(Gdx.files.getFileHandle("data/blood.txt", Files.FileType.Internal), Gdx.files.internal("data"));
		paper1 = new ParticleEffect();
		paper1.load(Gdx.files.getFileHandle("data/paper1.txt", Files.FileType.Internal), Gdx.files.internal("data"));
		paper2 = new ParticleEffect();
		paper2.load(Gdx.files.getFileHandle("data/paper2.txt", Files.FileType.Internal), Gdx.files.internal("data"));



		points = new Point[5];
		for (int i = 0; i < 5; i++)
			points[i] = new Point(0,0);

		ats = new VertexAttribute [2];
		ats[0] = new VertexAttribute(Usage.Position, 3, "a_position");
		ats[1] = new VertexAttribute(Usage.TextureCoordinates, 2, "attr_texCoords");

		meshs = new Mesh[5];

		// Each mesh holds 4 vertices and 6 indices, enough for the single quad set just below.
		for (int i =0; i < meshs.length; i++)
		{
			meshs [i] = new AVMesh(true, 4, 6,ats);
			// two triangles forming a quad
			meshs [i].setIndices(new short[] { 0,1,2,0,2,3 });
		}

		vertices = new float [24];


		goldEffect = new ParticleEffect();
		goldEffect.load(Gdx.files.getFileHandle("data/part2.txt", Files.FileType.Internal), Gdx.files.internal("data"));
		silverEffect = new ParticleEffect();
		silverEffect.load(Gdx.files.getFileHandle("data/part3.txt", Files.FileType.Internal), Gdx.files.internal("data"));
		cashEffect = new ParticleEffect();
		cashEffect.load(Gdx.files.getFileHandle("data/part4.txt", Files.FileType.Internal), Gdx.files.internal("data"));
		cashplosionEffect = new ParticleEffect();
		cashplosionEffect.load(Gdx.files.getFileHandle("data/cashplosion.txt", Files.FileType.Internal), Gdx.files.internal("data"));
		// Starting positions only; startParticles moves all three effects before starting them.
		silverEffect.setPosition(-130, -100);
		goldEffect.setPosition(-140, -100);
		cashEffect.setPosition(-120, -100);
		
		
		m = batch.getTransformMatrix().cpy();

	}

	public void startTrail()
	{

	}

	public void startCashplosion(float x, float y)
	{
		cashplosionEffect.setPosition(x,y);
		cashplosionEffect.start();
	}


	public void setTrailPosition(float x, float y)
	{


	}


	public void startTrashplosion(float x, float y)
	{
		paper1.setPosition(x,y);
		paper1.start();
		paper2.setPosition(x,y);
		paper2.start();
	}



	/**
	 * Gold, silver and cash effects share one spawn point and restart together, so they always
	 * fire as a group.
	 */
	public void startParticles(float x, float y)
	{


		silverEffect.setPosition(x,y);
		goldEffect.setPosition(x,y);
		cashEffect.setPosition(x,y);
		silverEffect.start();
		goldEffect.start();
		cashEffect.start();


	}

	public void setScreen(gameScreen temp)
	{
		screen = temp;
	}




	public void startBlood(float x, float y)
	{
		blood.setPosition(x,y);
		blood.start();
	}
	/**
	 * Moves the blood effect without restarting it, so an effect already running can follow a
	 * moving point.
	 */
	public void setBlood(float x, float y)
	{
		blood.setPosition(x,y);

	}


	/**
	 * Depth testing is off, so draw order alone decides overlap. Meshes go first, outside the
	 * batch, and sit behind everything. The entity, then the particles, then the preloader follow,
	 * with the preloader on top.
	 */
	public void render(Entity ent, Entity preloader) 
	{
		// Update our camera. So it moves
		cam.update();

		// The camera is updated before its combined matrix is copied, so the batch and the mesh
		// pass both see this frame's position.
		batch.setProjectionMatrix(cam.combined);


		Gdx.graphics.getGL20().glDisable(GL20.GL_DEPTH_TEST);
		 
		batch.setTransformMatrix(m);
		renderMeshs(Settings.ySpeed);


		batch.begin();
		ent.draw(batch);
		renderParticles();
		mesh();


		preloader.draw(batch);

		batch.end();
	}


	public void resetMesh()
	{
		moveMod = 0;
	}

	public void renderMeshs(float speed)
	{
		// Scrolling pauses while options are shown, the level is complete or chilli time is on.
		// For example, a speed of 5 lowers moveMod by 0.5 per frame, so after 60 running frames
		// the meshes sit 30 units lower.
		if (!Settings.options && !Settings.levelComplete && !Settings.chilliTime)
		{
				moveMod -= speed/10;
		}





		// alpha blending, untextured drawing for the meshes
		Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		Gdx.gl20.glDisable(GL20.GL_TEXTURE_2D);


		// Works on a copy so the translation does not leak into cam.combined, which the batch is
		// already using.
		Matrix4  matrix = cam.combined.cpy();

		// Anchors the mesh layer at a fixed offset of -950, -260 from the camera position, plus
		// the scroll offset.
		matrix.translate(cam.position.x -950, cam.position.y-260+moveMod, 0);
		matrix.scale(1, 1, 1);
		shader.begin();
		shader.setUniformMatrix("u_worldView", matrix);



		// Only the first three meshes of the screen's array are drawn, so that array must hold at
		// least three.
		screen.getMesh()[0].render(shader, GL20.GL_TRIANGLES);
		screen.getMesh()[1].render(shader, GL20.GL_TRIANGLES);
		screen.getMesh()[2].render(shader, GL20.GL_TRIANGLES);


		shader.end();
		Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
	}

	/**
	 * Must run between batch.begin and batch.end. Each call advances every effect by the current
	 * frame delta and draws it, in a fixed order that leaves paper on top.
	 */
	public void renderParticles()
	{
		blood.draw(batch,Gdx.graphics.getDeltaTime());

		goldEffect.draw(batch,Gdx.graphics.getDeltaTime());
		silverEffect.draw(batch, Gdx.graphics.getDeltaTime());
		cashEffect.draw(batch, Gdx.graphics.getDeltaTime());

		cashplosionEffect.draw(batch, Gdx.graphics.getDeltaTime());


		paper1.draw(batch, Gdx.graphics.getDeltaTime());
		paper2.draw(batch, Gdx.graphics.getDeltaTime());
	}

	public void mesh()
	{

	}



}
