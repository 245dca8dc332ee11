/*
 * Integer codes for the game variants and for card suits; the suit codes 0–4 fit the four-bit type
 * field that Card packs.
 */
package info.velrenex.android.card.montecarlo;

public interface CardType
{
	// ゲームタイプ
	public final int GAME_PYRAMID = 0;
	public final int GAME_KLONDIKE = 1;
	public final int GAME_COUPLE = 2;
	public final int GAME_CLOVER = 3;
	public final int GAME_TEN = 4;
	public final int GAME_SOLITAIRE = 5;
	
	// カード種類
	public final int CARD_JOKER = 0;
	public final int CARD_CLUB = 1;
	public final int CARD_DIAMOND = 2;
	public final int CARD_SPADE = 3;
	public final int CARD_HEART = 4;
}
