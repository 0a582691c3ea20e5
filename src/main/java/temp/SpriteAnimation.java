package temp;

import javax.microedition.lcdui.Graphics;

/**
* Gere l'animation d'un sprite a partir d'une grille d'images individuelles.
* L'image source contient toutes les frames dans une grille columns x rows
* (colonnes x lignes). L'ordre de lecture peut etre arbitraire via un tableau
* de sequence. Les frames sont numerotees ligne par ligne : frame 0 en haut-gauche,
* frame columns-1 en haut-droite, frame columns en bas-gauche, etc.
* <p>Supporte un nombre de boucles limite, la boucle infinie (loopCount==-1)
* et l'image fixe (loopCount==-2). Chaque instance gere une seule
* ressource visuelle (identifiee par imageIndex).</p>
*
* @see TemplateCanvas
*/
public final class SpriteAnimation{


	/** Identifie la ressource visuelle (imageIndex dans TemplateCanvas) */
	public byte imageIndex;

	private final TemplateCanvas canvas;


	/** Duree d'une frame en ticks de jeu */
	private int ticksPerFrame;

	/** dimensions de chaque frame individuelle (largeur et hauteur en pixels) */
	private int frameWidth, frameHeight;

	/** nombre de colonnes de la grille (utilise pour calculer la position source dans l'image) */
	private byte columns;

	/** tableau de references vers les frames a jouer, dans l'ordre */
	private byte[] frameSequence;

	/** numero de la frame courante (valeur lue dans {@link #frameSequence}) */
	private byte currentFrame;

	/** indice dans le tableau sequence */
	private byte sequenceIndex;


	/** temps accumule depuis le dernier changement de frame */
	private int elapsedTicks;

	/** nombre de loop : -1 pour boucle infinie, -2 pour animation fixe */
	private int loopCount;

	private int loopsDone;

	/** true si l'animation joue, false si arrete */
	public boolean playing;


	/**
	 * Cree une animation a partir d'une sequence de frames arbitraire.
	 * Si sequence est null, les frames sont lues dans l'ordre ligne par ligne.
	 *
	 * @param s       le canvas du jeu (fournit les images et la vitesse)
	 * @param indImg  l'indice de l'image a utiliser
	 * @param nImgx   le nombre de sprite en x (= columns)
	 * @param nImgy   le nombre de sprite en y
	 * @param seq     la sequence d'indices de frames pour l'ordre de lecture (peut etre null)
	 * @param dur     la duree totale du cycle d'animation
	 * @param minLoop le nombre de boucles avant arret, -1 pour boucle infinie, -2 pour image fixe
	 */
	public SpriteAnimation(TemplateCanvas s, byte indImg,int nImgx,int nImgy, byte[] seq, int dur, int minLoop){

		canvas=s;

		imageIndex = indImg;

		elapsedTicks = 0;
		sequenceIndex=0;
		currentFrame=0;
		playing = true;
		loopCount = minLoop;
		loopsDone = 0;

		columns = (byte)nImgx;
		// Integer division drops leftover pixels. A 100-pixel image with 4 columns gives 25-pixel
		// frames, while 98 pixels gives 24.
		frameWidth = TemplateCanvas.getImages(canvas)[indImg].getWidth()/nImgx;
		frameHeight = TemplateCanvas.getImages(canvas)[indImg].getHeight()/nImgy;

		if (seq != null){
			frameSequence = seq;
		} else {
			// animation par defaut : lecture sequentielle ligne par ligne
			frameSequence = new byte[nImgx*nImgy];
			// Frame k sits at column k % nImgx and row k / nImgx.
			for (int j=0; j<nImgy; j++)
				for(int i=0; i<nImgx; i++)
					frameSequence[j*nImgx+i]=(byte)(j*nImgx+i);
		}

		// With integer division, dur 10 over 4 frames gives 2 ticks per frame and an 8-tick cycle,
		// so getCycleTicks can be shorter than dur. A dur below the frame count gives 0, so the
		// frame changes on every update. An empty sequence throws ArithmeticException.
		ticksPerFrame = dur / frameSequence.length;
		currentFrame = frameSequence[0];

	}

	/**
	 * Retourne la duree totale du cycle d'animation en ticks
	 * (= nombre de frames * ticksPerFrame).
	 *
	 * @return duree du cycle en ticks
	 */ 
	public final int getCycleTicks(){
		return ticksPerFrame * frameSequence.length;
	}

	/**
	 * Passe a la frame suivante dans la sequence.
	 * Si le loopCount n'est pas infini, verifie si le nombre de boucles demande
	 * est atteint et arrete l'animation si necessaire.
	 */
	private void advanceFrame(){

	    // sequenceIndex is a byte, so a sequence must have at most 128 entries or the index turns
	    // negative.
	    sequenceIndex = (byte)((sequenceIndex+1) % frameSequence.length);
	    currentFrame = frameSequence[sequenceIndex];

	    // A loop is counted each time the index wraps back to 0, so a loopCount of 0 or 1 stops
	    // after one full pass. From then on draw shows nothing.
	    if (loopCount != -1 && sequenceIndex == 0){
	        loopsDone++;
	        if (loopsDone >= loopCount)
	            playing = false;
	    }
	}


	/**
	 * Remet l'animation a son etat initial : premiere frame de la sequence, compteur a zero, 
	 * redemarre l'animation si elle etait arretee.
	 */
	public final void reset(){
		elapsedTicks=0;
		sequenceIndex=0;
		currentFrame=frameSequence[0];
		loopsDone=0;
		playing = true;
	}

	/**
	 * Met a jour l'etat de l'animation.
	 * A chaque appel, elapsedTicks augmente de |frameTime - lastFrameTime| ;
	 * on passe a la frame suivante quand la duree d'une frame est atteinte.
	 * <p>Si loopCount vaut -2, l'animation est gelee (frame fixe).</p>
	 */
	public final void update(){

		if((!playing) || (loopCount==-2)) return;

		double timerWeight=Math.abs(TemplateCanvas.getFrameTime(canvas)-TemplateCanvas.getLastFrameTime(canvas)); // coefficient de vitesse du timer
		// The compound assignment truncates the double to an int. When frameTime equals lastFrameTime,
		// nothing accumulates.
		elapsedTicks+=timerWeight;
		if (elapsedTicks >= ticksPerFrame){
			advanceFrame();
			// The counter is reset to 0 rather than reduced by ticksPerFrame, so any overshoot is
			// lost and at most one frame advances per update.
			elapsedTicks = 0;
		}

	}

	/**
	 * Dessine la frame courante de l'animation a la position donnee.
	 * Utilise setClip pour isoler la frame a afficher,
	 * puis drawImage avec offset negatif pour positionner la bonne portion
	 * de l'image source (meme technique qu'Image.drawRegion).
	 * Ne dessine rien si l'animation est arretee (playing == false).
	 *
	 * @param g contexte graphique
	 * @param x position x d'affichage (pixels)
	 * @param y position y d'affichage (pixels)
	 */
	public final void draw(Graphics g,int x, int y){

		if (playing){
			g.setClip(x,y,frameWidth,frameHeight);
			// For frame 5 in a 4-column grid of 24x24 frames (column 1, row 1), the image is drawn
			// at (x-24, y-24). The clip stays set after return.
			g.drawImage(TemplateCanvas.getImages(canvas)[imageIndex],x-(currentFrame%columns)*frameWidth,y-(currentFrame/columns)*frameHeight,Graphics.LEFT|Graphics.TOP);
		}

	}


	/**
	 * Retourne la largeur en pixels d'une frame individuelle.
	 *
	 * @param t SpriteAnimation dont on veut la largeur
	 * @return largeur d'une frame (image.width / columns)
	 */
	public static int getFrameWidth(final SpriteAnimation t){
			return t.frameWidth;
	}

	/**
	 * Retourne la hauteur en pixels d'une frame individuelle.
	 *
	 * @param t SpriteAnimation dont on veut la hauteur
	 * @return hauteur d'une frame (image.height / rows)
	 */
	public static int getFrameHeight(final SpriteAnimation t){
			return t.frameHeight;
	}


	/**
	 * Compare deux animations par leur indice d'image source.
	 * Deux SpriteAnimation avec le meme imageIndex sont considerees
	 * comme etant le meme type d'animation.
	 *
	 * @param o autre SpriteAnimation a comparer
	 * @return true si les deux utilisent la meme image source
	 */
	public final boolean equals(Object o){ // comparer en fonction de l'indice de l'image source
		// The argument must be a SpriteAnimation. Anything else throws ClassCastException.
		return (imageIndex==((SpriteAnimation)o).imageIndex);
	}


}
