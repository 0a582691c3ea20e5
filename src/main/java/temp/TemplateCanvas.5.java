package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable {
	private ExlSpaceAdmiral a;

	private int af = -1;
	public int b = 0;
	public int e = 0;
	public int f = 0;
	public int i = 16777215;
	private boolean w = false;
	private int[] o = {0, 2, 0, 0};
	private int[] r = {26, 30};
	private int[] s = {39, 42, 13};
	private int[] u = {2, 3, 0};
	private int[] v = {0, 1, 0};
	private String a_4;
	private Image[] b_2;
	public static final byte[] a_12 = {5, 4, 3, 3, 2, 1};
	
	public int o_3, p_3;
	public int q_2, r_2;
	public int u_2, v_2, w_3, x_3, y_2, z_2, A, B;
	
    public boolean e_2;
    public int F, G;

    public boolean n_4;
    public int T, U;
    public int V, W;
    public Hashtable[] a_14;
    public int[] e_3, f_3;
    public byte a_15;
    public byte b_7;
    public int Y;
    public boolean s_3;
    public byte c_6;
    public byte d_6, e_4;
    public byte[] e_5;
	
	private void w(Graphics g) {
		
		g.setClip(0, 0, o_3, p_3);
		o(g);
		
		// This pass runs before the map, so the shot appears behind the tiles. The pass after the
		// map uses the complementary conditions to draw it on top.
		if (n_4)
		{
			if(a.pref.c_2[a.pref.b_4]==0)
			{
				if (U>=W&&(b_7&4)!=4)
				{
					g.setClip(0, 0, o_3, p_3);
					
					g.setColor(0xff0000);
					g.fillRect(T-3, 0, 6, U);

					g.setColor(0xff8000);
					g.fillRect(T-3+1, 0, 4, U);

					g.setColor(0xffff00);
					g.fillRect(T-3+2, 0, 2, U);                                            
				}
			}
			else if(a.pref.c_2[a.pref.b_4]==2)
			{                                        	
				// The line is p_3>>2 long from U. It is drawn here once its end reaches W;
				// otherwise it is drawn after the map.
				if((b_7&4)!=4&&U+(p_3>>2)>=W)
				{
					g.setClip(0, 0, o_3, p_3);
					g.setColor(0xffffff);
					g.fillRect(T, U, 1, p_3>>2);
				}
			}
			else if(a.pref.c_2[a.pref.b_4]==3)
			{
				// Drawn here only once it has reached or passed W and V; otherwise it is drawn
				// over the map below.
				if((e_5[c_6]&4)!=4&&a_15<0&&U>=W&&T<=V)
				{
					g.setClip(T, U-b_2[29].getHeight(), b_2[29].getWidth(), b_2[29].getHeight());
					g.drawImage(b_2[29], T, U-b_2[29].getHeight(), Graphics.TOP|Graphics.LEFT);
				}
			}
		}

		// Earlier branches narrow the clip, so it is reset before the grid.
		g.setClip(0, 0, o_3, p_3);
		// isometric grid lines and border
		if(a.pref.d)
		{
			g.setColor(0xff);
			// Eleven lines each way bound the 10x10 grid; each step moves half a tile across and
			// down.
			for (int i=0;i<=10;i++)
			{
				g.drawLine(
						u_2-i*(q_2 >> 1), 
						y_2+i*(r_2 >> 1), 
						w_3-i*(q_2 >> 1), 
						z_2+i*(r_2 >> 1));
			}

			for (int i=0;i<=10;i++)
			{
				g.drawLine(
						u_2+i*(q_2 >> 1), 
						y_2+i*(r_2 >> 1), 
						v_2+i*(q_2 >> 1), 
						A+i*(r_2 >> 1));
			}		  

			g.setColor(0xff0000);
			g.drawLine(u_2, y_2-1, w_3+1, z_2);
			g.drawLine(u_2, y_2-1, v_2-1, z_2);
			g.drawLine(x_3, B+1, v_2-1, z_2);
			g.drawLine(x_3, B+1, w_3+1, A);
		}
		
		if(a.pref.a_8==1&&a.pref.b_4==1)
		{
			for(byte y=0;y<10;y++)
			{
				for(byte x=0;x<10;x++)
				{
					if(a.pref.b_5[a_4()][x][y]!=0)
					{
						// While n_4 is set, the current player's cursor cell is left out here.
						if(!(n_4&&a.pref.a_10[a.pref.b_4]==x&&a.pref.b_6[a.pref.b_4]==y))
						{
						switch(a.pref.b_5[a_4()][x][y])
						{
						case 2:
							g.setClip(e(x, y), f(x, y)+r_2-b_2[17].getHeight(), b_2[17].getWidth(), b_2[17].getHeight());
							g.drawImage(b_2[17], e(x, y)-b_2[17].getWidth()+b_2[17].getWidth(), f(x, y)+r_2-b_2[17].getHeight(), Graphics.TOP|Graphics.LEFT);
							break;
						}
						}
					}
				}
			}
		}
		
		// Later cells overdraw earlier ones, so the y-outer, x-inner order decides overlap.
		for(byte y=0;y<10;y++)
		{
			for(byte x=0;x<10;x++)
			{
		        
		        if(a.pref.a_9[a_4()][x][y]!=0)
		        {
		        	switch(a.pref.a_9[a_4()][x][y])
		        	{
			            case 1:
							g.setClip(e(x, y), f(x, y)+r_2-b_2[26].getHeight(), b_2[26].getWidth(), b_2[26].getHeight());
					        g.drawImage(b_2[26], e(x, y), f(x, y)+r_2-b_2[26].getHeight(), Graphics.TOP|Graphics.LEFT);
			            break;
			            case 15:
							g.setClip(e(x, y), f(x, y)+r_2-b_2[1].getHeight(), b_2[1].getWidth(), b_2[1].getHeight());
					        g.drawImage(b_2[1], e(x, y), f(x, y)+r_2-b_2[1].getHeight(), Graphics.TOP|Graphics.LEFT);
			            break;
		        	}
		        }
	            
		        
	            if(a.pref.a_8==1&&a.pref.b_4==1)
	            {
			        if(a.pref.a_9[a_4()][x][y]!=0)
			        {
			        	if(a.pref.b_5[a_4()][x][y]!=8)
				        {
			        	switch(a.pref.a_9[a_4()][x][y])
			        	{
				            case 9:
				            case 10:
				            case 11:
				            case 12:
				            case 13:
				            case 14:


				            	// This draws only at the cell recorded in d_3/e_2 for this code;
				            	// other cells holding the same code draw nothing.
				            	if(a.pref.d_3[a_4()][a.pref.a_9[a_4()][x][y]-9]==x&&a.pref.e_2[a_4()][a.pref.a_9[a_4()][x][y]-9]==y)
				    	        {
				            		if(a.pref.c_4[a_4()][a.pref.a_9[a_4()][x][y]-9]==0)
				            		{
				    	        	// Codes 9 to 14 become indexes 0 to 5 into a_12. The drop is
				    	        	// (a_12[k]+1) half-rows. Code 9 has a_12[0]=5, so it drops
				    	        	// 6*(r_2>>1), about 3*r_2. The clip is half the image wide, so
				    	        	// only the left half shows.
				    	        	g.setClip(e(x, y), f(x, y)+(a_12[a.pref.a_9[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.a_9[a_4()][x][y]].getHeight(), b_2[a.pref.a_9[a_4()][x][y]].getWidth()>>1, b_2[a.pref.a_9[a_4()][x][y]].getHeight());
					    	       
						        g.drawImage(b_2[a.pref.a_9[a_4()][x][y]], e(x, y), f(x, y)+(a_12[a.pref.a_9[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.a_9[a_4()][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
							    	       
				            		}
				            		else
				            		{
				    	        	g.setClip(e(x, y)-(a_12[a.pref.a_9[a_4()][x][y]-9]-1)*(q_2 >> 1), f(x, y)+(a_12[a.pref.a_9[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.a_9[a_4()][x][y]].getHeight(), b_2[a.pref.a_9[a_4()][x][y]].getWidth()>>1, b_2[a.pref.a_9[a_4()][x][y]].getHeight());
					    	       
						        // When c_4 is set, the image shifts left by half its width, so the
						        // right half falls inside the same clip. It also shifts left by
						        // (a_12[k]-1) half-tiles, which is 2*q_2 for code 9.
						        g.drawImage(b_2[a.pref.a_9[a_4()][x][y]], e(x, y)-(a_12[a.pref.a_9[a_4()][x][y]-9]-1)*(q_2 >> 1)-(b_2[a.pref.a_9[a_4()][x][y]].getWidth()>>1), f(x, y)+(a_12[a.pref.a_9[a_4()][x][y]-9]+1)*(r_2 >> 1)-b_2[a.pref.a_9[a_4()][x][y]].getHeight(), Graphics.TOP|Graphics.LEFT);
							    	       
				            		}
						       
			            		
				    	        }
				            	break;
			        	}
				        }
			        }

	            }
		        

		        if(a.pref.b_5[a_4()][x][y]!=0)
		        {
		        	if(!(n_4&&a.pref.a_10[a.pref.b_4]==x&&a.pref.b_6[a.pref.b_4]==y))
		        	{
		        	switch(a.pref.b_5[a_4()][x][y])
		        	{
		            case 2:
		            	// Code 2 is drawn here only when a_8 is 2 or b_4 is 0. With a_8 1 and b_4
		            	// 1, the first loop already drew it beneath the pieces.
		            	if(a.pref.a_8!=2)
		            	{
		            		if(a.pref.b_4!=0)
		            		{
		                        break;
		            		}
		            	}
						g.setClip(e(x, y), f(x, y)+r_2-b_2[17].getHeight(), b_2[17].getWidth(), b_2[17].getHeight());
				        g.drawImage(b_2[17], e(x, y)-b_2[17].getWidth()+b_2[17].getWidth(), f(x, y)+r_2-b_2[17].getHeight(), Graphics.TOP|Graphics.LEFT);
		                break;
		            // Hashtable keys are Byte; a key of another boxed type never matches.
		            case 4:
		            	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)18))).a(g, e(x, y), f(x, y)+r_2-b_2[18].getHeight());
		            	break;
		            case 8:
		            	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)19))).a(g, e(x, y), f(x, y)+r_2-b_2[19].getHeight());
		            	break;
		        	}
		        	}
		        }
			}
		}
		
		if(a.pref.f_4)
		{
		if(af==21)
		{
			if(a.pref.b_5[a_4()][a.pref.a_10[a.pref.b_4]][a.pref.b_6[a.pref.b_4]]!=0)
			{
				((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)30))).a(g, a(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4])-0, b(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4])-0);
			}
			
			if(a.pref.c_2[a.pref.b_4]!=0)
			{
				if(a.pref.c_2[a.pref.b_4]==1)
				{
					g.setClip(0, 0, o_3, p_3);
					g.drawImage(b_2[8], o_3>>1, p_3, Graphics.BOTTOM|Graphics.HCENTER);
					
			        if(a.pref.b_5[a_4()][a.pref.a_10[a.pref.b_4]][a.pref.b_6[a.pref.b_4]]==0)
			        {
			        	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)22))).a(g, a(a.pref.f_3[0], a.pref.g[0])-0, b(a.pref.f_3[0], a.pref.g[0])-0);
			        }
			        
				    for (int i=1;i<3;i++)
				    {
				    	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)0))).a(g, e(a.pref.f_3[i], a.pref.g[i])-0, f(a.pref.f_3[i], a.pref.g[i])-0);
				    }
				    
				}
				else if(a.pref.c_2[a.pref.b_4]==2)
				{
			        if(a.pref.b_5[a_4()][a.pref.a_10[a.pref.b_4]][a.pref.b_6[a.pref.b_4]]==0)
			        {
			        	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)16))).a(g, a(a.pref.f_3[0], a.pref.g[0])-0, b(a.pref.f_3[0], a.pref.g[0])-0);
			        }
		            
			    for (byte i=1;i<5;i++)
			    {
		        	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)0))).a(g, e(a.pref.f_3[i], a.pref.g[i])-0, f(a.pref.f_3[i], a.pref.g[i])-0);
			    }
			    
				}
				else if(a.pref.c_2[a.pref.b_4]==3)
				{
					// d_4 entries use keys 73 onward. While d_4 is below 3, the next key marks the
					// cursor cell, so at most keys 73 to 75 are used.
					for (byte i=0;i<a.pref.d_4;i++)
				    {
				    	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)(73+i)))).a(g, e(a.pref.f_3[i], a.pref.g[i]), f(a.pref.f_3[i], a.pref.g[i])+r_2-(b_2[23].getHeight()>>1)+1);
				    }
					if(a.pref.d_4<3)
					{
						((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)(73+a.pref.d_4)))).a(g, e(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4]), f(a.pref.a_10[a.pref.b_4], a.pref.b_6[a.pref.b_4])+r_2-(b_2[23].getHeight()>>1)+1);
					}
				}
			}
			else
			{
		        if(a.pref.b_5[a_4()][a.pref.a_10[a.pref.b_4]][a.pref.b_6[a.pref.b_4]]==0)
		        {
		        	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)16))).a(g, a(a.pref.f_3[0], a.pref.g[0])-0, b(a.pref.f_3[0], a.pref.g[0])-0);
		        }
			}
		}
		}
		
        if(n_4)
        {
		if(a.pref.c_2[a.pref.b_4]==0)
		{
			g.setClip(0, 0, o_3, p_3);
			// Y sets the beam width: 6 or more draws all three bands, 4 or 5 the inner two, 2 or 3
			// only the core. The height stops at W.
			if(Y>=6)
			{
			g.setColor(0xff0000);
				g.fillRect(T-3, 0, 6, Math.min(U, W));
			}
			if(Y>=4)
			{
			g.setColor(0xff8000);
				g.fillRect(T-3+1, 0, 4, Math.min(U, W));
			}
			if(Y>=2)
			{
			g.setColor(0xffff00);
				g.fillRect(T-3+2, 0, 2, Math.min(U, W));
			}    

			if(U>=W&&(b_7&4)==4)
			{
			   	if(s_3)
			   	{
			    	g.drawImage(b_2[25], T+d_6, W+e_4, Graphics.HCENTER|Graphics.VCENTER);
			   	}
					// The markers are drawn only while a_15 is still below the count of e_3
					// entries.
					if(a_15<e_3.length)
					{
						for(int i=0;i<e_3.length;i++)
						{
					    	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)24))).a(g, e_3[i]+d_6, f_3[i]+e_4);
						}
					}
			}    
          
		}
		else
		{
			if(a.pref.c_2[a.pref.b_4]==1)
			{
				// a_15 indexes f_3 and must stay within 0 to 2 here.
				if(a_15>=0&&a_15<3)
				{
			    	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)27))).a(g, 		              
				    e(a.pref.f_3[a_15], a.pref.g[a_15])+d_6, f(a.pref.f_3[a_15], a.pref.g[a_15])+r_2-(b_2[27].getHeight())+e_4);
				}
			}
			else if(a.pref.c_2[a.pref.b_4]==2)
			{
				if(a_15==0)
				{
			    	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)28))).a(g, 		              
				    e(a.pref.f_3[4], a.pref.g[4])-1+d_6, f(a.pref.f_3[4], a.pref.g[4])+r_2-(b_2[28].getHeight()>>1)+e_4);
				}
				else
				{
					if(U+(p_3>>2)<W)
					{
						g.setClip(0, 0, o_3, p_3);
						g.setColor(0xffffff);
						g.fillRect(T, U, 1, o_3>>2);
					}
				}
			}
			else
			{
			        if(a_15<0&&(U<W||T>V))
			        {
			        	g.setClip(T, U-b_2[29].getHeight(), b_2[29].getWidth(), b_2[29].getHeight());
				        g.drawImage(b_2[29], T, U-b_2[29].getHeight(), Graphics.TOP|Graphics.LEFT);
			        }
			        else if((e_5[c_6]&4)==4)
			        {
									g.setClip(0, 0, o_3, p_3);
			        	if(s_3)
			        	{
				        	g.drawImage(b_2[25], V+d_6, W+e_4, Graphics.HCENTER|Graphics.VCENTER);
			        	}
										if(a_15<e_3.length)
										{
									    	((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)24))).a(g, e_3[a_15]+d_6, f_3[a_15]+e_4);
										}
			        }
			}
		}
		}
		// selection panel with the current choice outlined
		if(e_2)
		{
		  v(g);
		 
		  g.drawImage(b_2[20], F, G, Graphics.TOP|Graphics.LEFT);
          for(int i=0;i<4;i++)
          {
        	  if(a.pref.a_11[a.pref.b_4][i]==1)
        	  {
        		  // Image 20 is a 2x2 grid: i%2 picks the column and i>>1 the row. Each mark is
        		  // centred in its quarter, so i=3 lands at three quarters of the width and
        		  // height.
        		  g.drawImage(b_2[21], F+(i%2)*(b_2[20].getWidth()>>1)+(b_2[20].getWidth()>>2), G+(i>>1)*(b_2[20].getHeight()>>1)+(b_2[20].getHeight()>>2), Graphics.HCENTER|Graphics.VCENTER);
        	  }
          }
          
          
          g.setColor(0xff0000);
          // Four rectangles inset 0 to 3 pixels, red outside and inside with yellow between, make
          // a 4-pixel frame around cell c_2 (0 to 3).
          g.drawRect(F+(a.pref.c_2[a.pref.b_4]%2)*(b_2[20].getWidth()>>1), G+(a.pref.c_2[a.pref.b_4]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1), (b_2[20].getHeight()>>1));
          
          g.drawRect(F+3+(a.pref.c_2[a.pref.b_4]%2)*(b_2[20].getWidth()>>1), G+3+(a.pref.c_2[a.pref.b_4]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1)-6, (b_2[20].getHeight()>>1)-6);

          g.setColor(0xffff00);
          g.drawRect(F+1+(a.pref.c_2[a.pref.b_4]%2)*(b_2[20].getWidth()>>1), G+1+(a.pref.c_2[a.pref.b_4]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1)-2, (b_2[20].getHeight()>>1)-2);

          g.drawRect(F+2+(a.pref.c_2[a.pref.b_4]%2)*(b_2[20].getWidth()>>1), G+2+(a.pref.c_2[a.pref.b_4]>>1)*(b_2[20].getHeight()>>1), (b_2[20].getWidth()>>1)-4, (b_2[20].getHeight()>>1)-4);
		}
		else
		{
			// With no panel shown, state 18 still draws v.
			if(af==18)
			{
		  v(g);
			}
		}
        
		// These are drawn last so they sit above the board and the panel.
		r(g);
		s(g);
        u(g);
	}


    // index of the other player
    private byte a_4(){
    	// b_4 must be 0 or 1; any other value gives an index outside that pair.
    	return (byte)(1-a.pref.b_4);
    }
    
}
