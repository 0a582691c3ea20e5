package temp;

import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TemplateCanvas extends FullCanvas implements Runnable
{
    private ExlSpaceAdmiral a;
    public int b = 0;
    public int i= 0xffffff;
    private byte[] h_2={1,4};
    private boolean w=false;
    private int[] s = {39,42,13};
    private int[] x = {43,44,45};
    private int[] y = {46,47};
    private String a_4;
    //images
    private String[] a_5={"menu.png", "titre.png", "espace.png", "petiteetoile.png","grandeetoile.png", "signes.png"};
    private Image[] a_6;
    private Image[] b_2;
    private long b_3 = System.currentTimeMillis();
    private Random a_10;
    public static final byte[] a_12={5,4,3,3,2,1};
    public static final byte[] b_4={0,3,5,10};
    public int o_3;
    public int p_3;
    public int A;
    public int F;
    public int[] b_6;
    public int T;
    public int U;
    public int V;
    public int W;
    public Hashtable[] a_14;
    public boolean o_4;
    public int X;
    public int[] e_3;
    public int[] f_3;
    public byte b_7;
    public boolean r_3 = false;
    public boolean s_3;
    public byte d_6;
    public byte e_4;
    public boolean t_3;
    public int Z;
    public byte[] e_5;
    public byte f_4;
    public int aa;
    public int ab;
    public byte g_5 = -1;
    public byte h_5 = 0;
    public static byte i_5 = 0;

    private void x(Graphics g){
        int d;
        
        F(g);
        
        if(f_4==0 || f_4==1){
            int w = b_2[9].getWidth();
            // The clip starts at the centre aa while the image is drawn half its width further
            // left, so only its right half shows.
            g.setClip(aa+d_6,ab+e_4,w>>1,b_2[9].getHeight());
            g.drawImage(b_2[9],aa - (b_2[9].getWidth()>>1) +d_6,ab+e_4,
                        Graphics.TOP|Graphics.LEFT);
            if(s_3 && (X >= 2150||f_4==1)){
                for(byte i =0;i<e_3.length;++i){
                    g.setClip(e_3[i],f_3[i],b_2[34].getWidth(),b_2[34].getHeight());
                    g.drawImage(b_2[34],e_3[i],f_3[i],Graphics.TOP|Graphics.LEFT);
                    //then draw b_2[31] diagonally down to the left until off screen
                    int x2=e_3[i]-b_2[31].getWidth();
                    int y2=f_3[i]+5;
                    g.setClip(e_3[i]-T,y2,T,U);
                    do{
                        g.drawImage(b_2[31],x2,y2,Graphics.TOP|Graphics.LEFT);
                        x2=x2-b_2[31].getWidth();
                        // Each copy overlaps the previous one by 16 pixels vertically. Drawing
                        // stops once a copy is fully past the left edge or reaches the bottom.
                        y2=y2+(b_2[31].getHeight()-16);            
                    }while((x2+b_2[31].getWidth())>0 && y2<p_3);
                }
            }
        }
    
        if(f_4>=3 && f_4<=5){
            if(f_4!=5 && s_3){
                g.drawImage(b_2[32],(o_3>>1) +d_6,(p_3>>1)+e_4,
                            Graphics.HCENTER|Graphics.VCENTER);
            }
            if(f_4!=3 && !t_3) {
                ((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)33))).a(g,
                                          (o_3-TemplateCanvas$2.a(((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)33)))))>>1,
                                          (p_3-TemplateCanvas$2.b(((TemplateCanvas$2)a_14[a.pref.b_4].get(new Byte((byte)33)))))>>1);                
            }
            if(f_4!=5){
                //beam towards the centre: red, orange, yellow, white, then back
                g.setClip(V-T, 0, T, p_3);
                d=0;
                g.setColor(0xff0000);                
                for(;d<(Z/10);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xff9c00);
                for(;d<(Z/7);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xffd200);
                for(;d<(Z/5);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));
                g.setColor(0xffffff);
                for(;d<((Z*4)/5);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xffd200);
                // The bands share d and each continues where the last stopped. With Z=100: red
                // 0-9, orange 10-13, yellow 14-19, white 20-79, then this yellow band is empty (80
                // to 80), orange 80-85, red 86-99.
                for(;d<Z-(Z/5);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));
                g.setColor(0xff9c00);
                for(;d<Z-(Z/7);++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));                
                g.setColor(0xff0000);
                for(;d<Z;++d)
                    g.drawLine(V,W-d,o_3>>1,(p_3>>1)-(d>>2));
            }
        }            
        s(g);
        if (t_3) {
            // The clip is reset so the white fill covers the whole screen over everything drawn
            // before.
            g.setClip(0,0,o_3,p_3);
            g.setColor(0xffffff);
            g.fillRect(0,0,o_3,p_3);
        }        
    }
    
    //true when one of the four neighbours of the current target holds 8
    private boolean b_3() {
        byte r=a.pref.a_10[a.pref.b_4], c=a.pref.b_6[a.pref.b_4],t;
        // Neighbours off the 10x10 board are skipped.
        if(((r-1)>=0 && (t=a.pref.b_5[a_4()][r-1][c])==8)
        || ((r+1)<10 && (t=a.pref.b_5[a_4()][r+1][c])==8)
        || ((c-1)>=0 && (t=a.pref.b_5[a_4()][r][c-1])==8)
               || ((c+1)<10 && (t=a.pref.b_5[a_4()][r][c+1])==8))
            return true;
        return false;
    }
    private void w(){
        int rn=-1;
        byte i=0;
        if(a.pref.e_4==1) rn=Math.abs(a_10.nextInt())%2;
        if(a.pref.e_4==2 || rn==0){
            //take the highest shot type that is still free
            for(i=3;i>=0;--i)
                if(a.pref.a_11[a.pref.b_4][i]==0){
                    a.pref.c_2[a.pref.b_4]=i;
                    i=-1;
                }
        }else if(a.pref.e_4==0 || rn==1){
            boolean f=false;
            do{
                // The smaller of two draws in 0..3 favours low types: 0 with 7/16, 1 with 5/16, 2
                // with 3/16, 3 with 1/16. Draws repeat until a free type is found, so at least one
                // a_11 entry must be 0.
                i=(byte)(Math.min(Math.abs(a_10.nextInt())%4,Math.abs(a_10.nextInt())%4));
                if(a.pref.a_11[a.pref.b_4][i]==0){
                    a.pref.c_2[a.pref.b_4]=i;
                    f=true;
                }
            }while(f==false);
        }   
        if(a.pref.c_2[a.pref.b_4]==1)
            a.pref.f_2=(byte)(Math.abs(a_10.nextInt())%4);
        else if(a.pref.c_2[a.pref.b_4]==3)
            a.pref.d_4=0;
        // Pindown fills f_3 and g itself, so the previous shot is kept only for the other types.
        if(a.pref.c_2[a.pref.b_4]!=3){
            //store coordinates of previous shot
            a.pref.f_3[0]=a.pref.a_10[a.pref.b_4];
            a.pref.g[0]=a.pref.b_6[a.pref.b_4];
        }
    }
    //codes 9 to 14 of a_9 give 0 to 5, anything else -1
    private byte a_5(byte r,byte c){
        byte i=-1;
        byte t;
        if(r>=0 && r<10 && c>=0 && c<10 &&
           (t=a.pref.a_9[a_4()][r][c])>=9 && t<15)
            i=(byte)(t-9);
        return i;
        
    }
    private void x(){
        byte i;
        byte r;
        switch(a.pref.h_2[a.pref.g_2]){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                a_7(e_5);
                ++i_5;
                // When bit 1 is set, the shot is not re-aimed. g_2 is dropped only if that target
                // had no hits yet.
                if((b_7&(1<<1))==(1<<1)){
                    r_3=true;
                    X=0;
                    if(a.pref.h_2[a.pref.g_2]!=0) break;    
                    a.pref.g_2=-1;
                    break;             
                }        
                
                // Starting from the last index (5) lets line 208 lower g_2 to the smallest target
                // index that gets a new hit.
                if(a.pref.h_2[a.pref.g_2]==0) a.pref.g_2=(byte)(a_12.length-1);
                for(i=0;i<a.pref.f_3.length;++i){
                    // An f_3 entry of -1 ends the list, and setting i to the length stops the
                    // loop.
                    if(a.pref.f_3[i]==-1){i=(byte)a.pref.f_3.length;continue;}
                    if((r=a_5(a.pref.f_3[i],a.pref.g[i]))!=-1
                       && a.pref.h_2[r]!=-1){
                        // A target whose hit cell holds 8 in b_5 is marked -1 and gets no further
                        // shots. Otherwise the hit is appended at position h_2[r], which counts
                        // the hits.
                        if(a.pref.b_5[a_4()][a.pref.f_3[i]][a.pref.g[i]]==8){
                            a.pref.h_2[r]=-1;
                        }else{
                            if(a.pref.g_2>r) a.pref.g_2=r;
                            a.pref.g_3[r][a.pref.h_2[r]]=a.pref.f_3[i];
                            a.pref.h[r][a.pref.h_2[r]]=a.pref.g[i];
                            ++a.pref.h_2[r];
                        }
                    }                                                                                
                }
            // Bit 3 drops the target. With bit 4 also set, the method returns without choosing a
            // new shot.
            if((b_7&(1<<3))==(1<<3)){
                    a.pref.g_2=-1;
                    if((b_7&(1<<4))==(1<<4)) break;
                    g_5=-1;
                }                    
                y();
                break;                
            }
    }
    private void y(){
        for(int p=0;p<10;++p){
            for(int x=0;x<10;++x){
                System.out.print(a.pref.a_9[a_4()][p][x]+" ");
            }                
        }
        for(int p=0;p<10;++p){
            for(int x=0;x<10;++x){
                System.out.print(a.pref.b_5[a_4()][p][x]+" ");
            }            
        }
        byte x,i,c;
        
        boolean f=false;
        Random rng = new Random();        
        // Marking every slot -1 makes a() and the hit scan treat the list as empty. The pindown
        // branch refills slots 0 to 2.
        for(x=0;x<a.pref.f_3.length;++x){
            a.pref.f_3[x]=-1;                
            a.pref.g[x]=-1;
        }
        // With no target chosen, the first target whose count is not -1 is taken. At least one
        // must exist, or the indexing below fails.
        if(a.pref.g_2==-1){
            for(i=0;i<6;++i){
                if(a.pref.h_2[i]!=-1){
                    a.pref.g_2=i;
                    i=6;
                    continue;
                }
            }
        }
        if(a.pref.h_2[a.pref.g_2]>0){
            a.pref.a_10[a.pref.b_4]=a.pref.g_3[a.pref.g_2][a.pref.h_2[a.pref.g_2]-1];
            a.pref.b_6[a.pref.b_4]=a.pref.h[a.pref.g_2][a.pref.h_2[a.pref.g_2]-1];
        }
        i=a.pref.h_2[a.pref.g_2];
        // A forced random shot has chance 1/2 at e_4 0 and 1/4 at e_4 1, and never occurs at other
        // levels. It also clears i_5.
        if(a.pref.e_4==0)
            f=(Math.abs(rng.nextInt())%2==0);
        else if(a.pref.e_4==1)
            f=(Math.abs(rng.nextInt())%4==0);                
        if(f) {
            i=0;
            i_5=0;
        }
        // i is the hit count for target g_2: 0 means a random shot, 1 a neighbour shot, 2 to 4 a
        // shot along a line. A count of -1 or above 4 falls back to random.
        if(i<0 || i>4) i=0;                
        switch(i){
            case 0:
                //random shot
                if((a.pref.e_4==0) && i!=a.pref.h_2[a.pref.g_2]){
                    a.pref.c_2[a.pref.b_4]=0;
                }else{
                    w();
                }
                do{
                    if(a.pref.c_2[a.pref.b_4]==0){
                        //single random shot
                        a.pref.a_10[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);
                        a.pref.b_6[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);            
                    }else if(a.pref.c_2[a.pref.b_4]==1){                    
                    do{                 
                        if(a.pref.f_2==0){
                            a.pref.a_10[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);
                            // f_2 limits the spot: 0 gives column 0-7, 2 gives column 2-9, 1 gives
                            // row 0-7, 3 gives row 2-9.
                            a.pref.b_6[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%8);                                   
                        }else if(a.pref.f_2==2){
                            a.pref.a_10[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);
                            a.pref.b_6[a.pref.b_4]=(byte)(2+(Math.abs(rng.nextInt())%8));                   
                        }else{                        
                            if(a.pref.f_2==1){
                                a.pref.a_10[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%8);
                            }else{
                                a.pref.a_10[a.pref.b_4]=(byte)(2+(Math.abs(rng.nextInt())%8));
                            }
                            a.pref.b_6[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);
                        }              
                    }while((c=b_4(a.pref.a_10[a.pref.b_4],a.pref.b_6[a.pref.b_4]))==-1
                           || (c&1)==1
                           || b_3());
                }else if(a.pref.c_2[a.pref.b_4]==2){                                        
                    do{
                        // Both coordinates stay in 1..8, away from the edges.
                        a.pref.a_10[a.pref.b_4]=(byte)(1+((Math.abs(rng.nextInt())%8)));
                        a.pref.b_6[a.pref.b_4]=(byte)(1+((Math.abs(rng.nextInt())%8)));                                                                           
                    }while((c=b_4(a.pref.a_10[a.pref.b_4],a.pref.b_6[a.pref.b_4]))==-1
                           || (c&1)==1
                           || b_3());
                }else{                    
                    //a.pref.d_4 counts the pindown shots collected so far
                    while(a.pref.d_4<3){
                        a.pref.a_10[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);                                             
                        a.pref.b_6[a.pref.b_4]=(byte)(Math.abs(rng.nextInt())%10);                                          
                        f=true;
                        //skip spots already chosen for this pindown
                        for(int k=0;k<a.pref.d_4;++k){
                            if(a.pref.f_3[k]==a.pref.a_10[a.pref.b_4]
                               && a.pref.g[k]==a.pref.b_6[a.pref.b_4]){
                                f=false;
                                k=a.pref.d_4;
                            }
                        }                
                        c=b_4(a.pref.a_10[a.pref.b_4],a.pref.b_6[a.pref.b_4]);
                        if(f && c!=-1 && (c&(1<<0))!=(1<<0)
                           && !b_3()){
                            a.pref.f_3[a.pref.d_4]=a.pref.a_10[a.pref.b_4];
                            a.pref.g[a.pref.d_4]=a.pref.b_6[a.pref.b_4];                   
                            ++a.pref.d_4;                        
                        }
                    }
                    a.pref.d_4=0;
                }
                A();                
            }while((c=a(a_6(),a.pref.a_10,a.pref.b_6))==-1
                   || (c&1)==1
                   || b_3());
            break;
                case 1:
                {
                //shot next to the last hit
                a.pref.c_2[a.pref.b_4]=0;
                //pick from any adjacent spot in range
                byte[] dx={(byte)Math.max((a.pref.a_10[a.pref.b_4]-1),0),
                (byte)Math.min(a.pref.a_10[a.pref.b_4]+1,9),
                a.pref.a_10[a.pref.b_4],
                a.pref.a_10[a.pref.b_4]};
                byte[] dy={a.pref.b_6[a.pref.b_4],a.pref.b_6[a.pref.b_4],
                (byte)Math.max((a.pref.b_6[a.pref.b_4]-1),0),
                (byte)Math.min(a.pref.b_6[a.pref.b_4]+1,9)
                };                
                do{
                    c=(byte)((Math.abs(rng.nextInt()))%dx.length);
                    
                    a.pref.a_10[a.pref.b_4]=dx[c];
                    a.pref.b_6[a.pref.b_4]=dy[c];
                    A();
                }while((c=a(a_6(),a.pref.a_10,a.pref.b_6))==-1
                   || (c&1)==1
                   || b_3());
                break;
                }
            case 2:
            case 3:
            case 4:
                a.pref.c_2[a.pref.b_4]=0;                
                h_5=(byte)((Math.abs(rng.nextInt())<0)?-1:1);
                // Equal a_10 values in the first two hits mean the line runs along b_6.
                if(a.pref.g_3[a.pref.g_2][0]==a.pref.g_3[a.pref.g_2][1]){
                    //first two hits share a_10: move along b_6
                    g_5=(byte)((h_5>0)?0:2);
                }else{                
                    //otherwise move along a_10
                    g_5=(byte)((h_5>0)?1:3);                
                }
                do{
                    if(g_5==0){
                        // Here i is 2 to 4, so the modulo never divides by zero and picks one of
                        // the hits recorded for target g_2. That hit is then stepped one cell and
                        // clamped to 0..9.
                        a.pref.b_6[a.pref.b_4]=a.pref.h[a.pref.g_2][Math.abs(rng.nextInt())%i];
                        a.pref.b_6[a.pref.b_4]=(byte)Math.min(a.pref.b_6[a.pref.b_4]+1,9);
                    }else if(g_5==2){
                        a.pref.b_6[a.pref.b_4]=a.pref.h[a.pref.g_2][Math.abs(rng.nextInt())%i];
                        a.pref.b_6[a.pref.b_4]=(byte)Math.max(a.pref.b_6[a.pref.b_4]-1,0);
                    }else if(g_5==1){
                        a.pref.a_10[a.pref.b_4]=a.pref.g_3[a.pref.g_2][Math.abs(rng.nextInt())%i];
                        a.pref.a_10[a.pref.b_4]=(byte)Math.min(a.pref.a_10[a.pref.b_4]+1,9);
                    }else{
                        a.pref.a_10[a.pref.b_4]=a.pref.g_3[a.pref.g_2][Math.abs(rng.nextInt())%i];
                        a.pref.a_10[a.pref.b_4]=(byte)Math.max(a.pref.a_10[a.pref.b_4]-1,0);
                    }                         
                    A();
                    c=a(a_6(),a.pref.a_10,a.pref.b_6);
                    //alternate between the two opposite directions
                    h_5*=-1;
                    // Flipping h_5 and then subtracting twice it swaps direction each retry.
                    // Starting at g_5=0, h_5=1: h_5 becomes -1 and g_5 becomes 2, then 1 and 0
                    // again. So 0 and 2 alternate, and so do 1 and 3.
                    g_5-=(h_5*2);
                }while(c==-1
                       || (c&1)==1 || b_3()
                       );
                break;
            default:
                return;
        }
        o_4 = true;
    }
    /**
     * This returns the largest r value over the leading slots whose f_3 is not -1, or -1 if there
     * are none. f_3 must be at least as long as r unless a -1 comes first.
     */
    private byte a(byte[] r){
        byte v=-1,k;
        for(k=0;k<r.length && a.pref.f_3[k]!=-1;++k)
            if(v<r[k]) v=r[k];
        return v;
    }
}
