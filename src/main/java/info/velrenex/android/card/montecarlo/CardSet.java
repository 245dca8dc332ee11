/*
 * Groups a fixed number of card lists; slots start null and each needs a CardList, created through
 * a CardSet instance, before cardNum reads it.
 */
package info.velrenex.android.card.montecarlo;

import java.util.ArrayList;
import java.util.List;

public class CardSet 
{
	/**
	 * カードセット
	 */
	public CardList[] list = null;

	public CardSet(int setNum)
	{
		list = new CardList[setNum];
	}
	
	/**
	 * リストサイズ取得
	 */
	public int size()
	{
		return list.length;
	}
	/**
	 * カード数取得
	 */
	public int cardNum(int index)
	{
		return list[index].card.size();
	}
	
	/**
	 * カードリスト
	 */
	public class CardList
	{
		public List<Card> card = new ArrayList<Card>();
	}
}
