/*
 * Keeps a static table of ad slots parsed with Gson from a remote JSON document, plus a map from
 * slot id to the texture drawn for that slot. loadAds must run first: it sets the game used by
 * getSlot and creates the texture map that getTexture and both addDefault overloads need. For each
 * slot, it either loads an image already in local storage or downloads it on a new thread and
 * queues the Texture creation back to the game. Downloads go through the installed Copier when one
 * is set.
 */
package com.sytera.ads;

import com.sytera.core.AVGame;
import com.sytera.scene.transitions.CodeOnEndOfTransition;
import com.sytera.scene.transitions.DelayedCode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;

public class DynamicAdLoader
{

	private static Copier copier;
	private static final long UPDATE_PERIOD = 60 * 60 * 1000; // 1 hour

	private static Slots slots;
	private static AVGame game;

	private static HashMap<String, Texture> textures;

	/**
	 * Linear search on the exact id, returning null when no slot matches. It needs slots to have
	 * been loaded.
	 */
	public static String getLink(String slotid)
	{
		for (int i = 0; i < slots.slots.length; i++)
		{
			if (slots.slots[i].slotid.equals(slotid))
			{
				return slots.slots[i].adurl;
			}
		}

		return null;
	}

	/**
	 * An exact id match wins; otherwise the case-insensitive fallback is tried. Example: with
	 * slots [menu1], getSlot("Menu1") misses the exact loop and getSlotFallback returns menu1. If
	 * the matched slot's adurl equals the app's package name, the slot named slotid+"FallBack" is
	 * returned instead, or null if there is none.
	 */
	public static Slot getSlot(String slotid)
	{
		String slotName = (slotid);
		if (slots == null)
		{
			slots = new Slots();
		}

		if (slots.slots != null)
		{

			for (int i = 0; i < slots.slots.length; i++)
			{
				if (slots.slots[i].slotid.equals(slotName))
				{
					// an advert pointing at this app itself is replaced by its fallback
					if (slots.slots[i].adurl.equals(game.getBase()
							.getPackageName()))
					{
						return getSlotFallback(slotid + "FallBack");
					}
					return slots.slots[i];
				}
			}
			return getSlotFallback(slotid);
		}
		else
		{
			// A null array becomes an empty one so that addDefault can copy and grow it. The call
			// still returns null.
			slots.slots = new Slot[0];
		}

		return null;
	}

	private static Slot getSlotFallback(String slotid)
	{
		if (slots == null)
		{
			slots = new Slots();
		}

		if (slots.slots != null)
		{
			for (int i = 0; i < slots.slots.length; i++)
			{
				if (slots.slots[i].slotid.toLowerCase().equals(slotid.toLowerCase()))
				{
					return slots.slots[i];
				}
			}

		}
		else
		{
			slots.slots = new Slot[0];
		}

		return null;
	}

	public static void addDefault(String slotid, String imgLocation, String target) {

		// The texture is registered and the new slot is added to the list, so getSlot can find it.
		if (getSlot(slotid) == null)
		{

			Slot slot = new Slot();
			slot.adurl = target;
			slot.slotid = slotid;

			// Loads imgLocation plus ".png" from local storage; this needs the texture map created
			// by loadAds.
			Texture t = new Texture(Gdx.files.local(imgLocation + ".png"));
			textures.put(slotid, t);

			Slot[] tS = new Slot[slots.slots.length + 1];
			System.arraycopy(slots.slots, 0, tS, 0, slots.slots.length);
			tS[slots.slots.length] = slot;
			slots.slots = tS;
		}

	}

	public static Texture getTexture(String slotid)
	{
		return textures.get(slotid);
	}

	public static void loadAds(AVGame game, String link)
	{

		try
		{

			DynamicAdLoader.game = game;

			textures = new HashMap<String, Texture>();

			Preferences prefs = Gdx.app.getPreferences("adverts");

			String json = prefs.getString("json", "");

			json = getJSONFromLink(link);
			prefs.putLong("lastUpdate", System.currentTimeMillis());
			prefs.putString("json", json);

			Gson gson = new Gson();
			// Gson returns null for an empty string, such as the one a failed fetch yields, which
			// leads to the empty Slots branch at the end.
			slots = gson.fromJson(json, Slots.class);

			if (slots != null)
			{
				if (slots.slots != null)
				{
					for (int i = 0; i < slots.slots.length; i++)
					{
						System.out.println("SLOTS " + slots.slots[i].slotid);
						final int pos = i;

						// Decided by the slot from the stored preferences, before its state is
						// saved again at the end of this iteration.
						boolean update = (slots.slots[i].needToUpdate(prefs));

						// Chooses .jpg only when the image URL mentions .jpg and not .png.
						// Example: "a.jpg" gives .jpg, while "a.png?b.jpg" gives .png.
						String tExt = ".png";
						String file = slots.slots[i].imgurl;
						if (file.contains(".jpg") && !file.contains(".png"))
						{
							tExt = ".jpg";
						}
						final String extension = tExt;

						// A slot whose file name would resolve outside local storage is skipped
						// entirely: it gets no texture and no save to preferences.
						if (!isInLocalStorage(slots.slots[i].slotid + extension))
						{
							continue;
						}

						if (update || !Gdx.files.local(slots.slots[i].slotid + extension).exists())
						{
							// download the image in the background, then load the texture on the game thread
							Runnable r = new Runnable()
							{
								@Override
								public void run()
								{

									File f = Gdx.files
											.local(slots.slots[pos].slotid + extension)
											.file();
									if (!f.exists())
									{
										try
										{
											f.createNewFile();
										}
										catch (IOException e)
										{
											e.printStackTrace();
										}
									}

									String URL_LOCATION = slots.slots[pos].imgurl;

									try
									{
										copyFile(URL_LOCATION, Gdx.files
												.local(slots.slots[pos].slotid
														+ extension).path()

										);

										// The Texture is not built on this download thread,
										// because libGDX textures need the rendering thread's GL
										// context. The code is handed to the game with addDelayed
										// to run later.
										CodeOnEndOfTransition cd = new CodeOnEndOfTransition(
												new DelayedCode()
												{
													@Override
													public void codeToRun()
													{
														Texture t = new Texture(
																Gdx.files.local(slots.slots[pos].slotid
																		+ extension));
														textures.put(
																slots.slots[pos].slotid,
																t);

													}

												});

										game.addDelayed(cd);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

								}
							};

							Thread t = new Thread(r);
							t.start();

						}
						else
						{

							try
							{
								Texture t = new Texture(Gdx.files.local(slots.slots[i].slotid + extension));
								textures.put(slots.slots[i].slotid, t);

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}

						// Runs for every slot that passed the storage check, whether its image is
						// downloading, was loaded or failed to load.
						slots.slots[i].save(prefs);

					}
				}
				else
				{
					slots.slots = new Slot[0];
				}
			}
			else
			{
				slots = new Slots();
				slots.slots = new Slot[0];
			}

			// Writes lastUpdate, json and the per-slot state together. Any exception above skips
			// this write and is discarded by the empty catch.
			prefs.flush();
		}
		catch (Exception e)
		{

		}

	}

	public static void setCopier(Copier c)
	{
		copier = c;
	}

	/**
	 * True only when the canonical path of name lies strictly below the local storage root.
	 * Example: "ad.png" gives true, "../ad.png" gives false, and an IOException also gives false.
	 */
	private static boolean isInLocalStorage(String name)
	{
		try
		{
			File base = Gdx.files.local("").file().getCanonicalFile();
			File target = Gdx.files.local(name).file().getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Uses the installed Copier when present; otherwise it streams the URL byte by byte into a
	 * File at localLocation. Exceptions from the plain path propagate to the caller.
	 */
	public static void copyFile(String serverLocation, String localLocation)
			throws Exception
	{
		if (copier == null)
		{
			File inputFile = new File(localLocation);
			URL copyurl;
			copyurl = new URL(serverLocation);

			InputStream outputFile = copyurl.openStream();

			FileOutputStream out = new FileOutputStream(inputFile);
			int c;
			while ((c = outputFile.read()) != -1)
			{
				out.write(c);
			}
			outputFile.close();
			out.close();
		}
		else
		{
			copier.copyFile(serverLocation, localLocation);
		}
	}

	private static String readAll(Reader rd) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1)
		{
			sb.append((char) cp);
		}
		return sb.toString();
	}

	private static String getJSONFromLink(String link)
	{
		String s;
		try
		{
			InputStream is = new URL(link).openStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					is, Charset.forName("UTF-8")));
			s = readAll(rd);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			s = "";
		}
		return s;
	}

	public static void addDefault(Slot menu1)
	{
		if (getSlot(menu1.slotid) == null)
		{

			Slot[] tS = new Slot[slots.slots.length + 1];
			for (int i = 0; i < slots.slots.length; i++)
			{
				tS[i] = slots.slots[i];
			}
			// Appends the slot after the existing ones and stores the new array. The texture is
			// read from internal assets.
			tS[slots.slots.length] = menu1;
			slots.slots = tS;

			// imgurl is used as given as an internal asset path; unlike the other overload, no
			// extension is added.
			Texture t = new Texture(Gdx.files.internal(menu1.imgurl));
			textures.put(menu1.slotid, t);

		}

	}

}
