/*
 * Runs a Monte Carlo solitaire on a 5 by 5 grid with a 52-card deck, as a state machine that moves
 * through NONE, START, PLAY, MOVE, DELETE and CLEAR. start() shuffles the deck and deals the first
 * 25 cards, then touch() turns each tap into a state-dependent action. In PLAY a tap on the grid
 * pairs equal numbers, a tap on the pile closes gaps, and a tap on the deck refills empty cells.
 * execLoopEvent() advances card animations and the removal effect on each tick and returns to PLAY
 * when they finish. draw() renders whatever the current state needs, reading the same _put grid,
 * _move list and _delete pair that the other methods update.
 */
package info.velrenex.android.card.montecarlo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

/**
 * モンテカルロ
 */
public class Game_MonteCarlo implements Game
{
    /**
     * Both values go to Card.setAfterPoint as its second argument: CARD_MOVE for the initial deal
     * and for refills from the deck, CARD_MOVE2 when the pile tap slides cards into gaps.
     */
    public static final int CARD_MOVE = 6;
    public static final int CARD_MOVE2 = 3;

    /**
     * Game states: touch(), execLoopEvent() and draw() each switch on _state.
     */
    private final int NONE = 0;
    private final int START = 1;
    private final int PLAY = 2;
    private final int MOVE = 3;
    private final int DELETE = 4;
    private final int CLEAR = 5;

    private final int CARD_ROW = 5;
    private final int CARD_LINE = 5;

    private int _state = NONE;

    private ImageApp _image = null;

    private float _cardWidth = 0;
    private float _cardHeight = 0;

    /**
     * Deck in shuffled order; _card[_num] is the next card to deal, and every index below _num is
     * already on the grid or removed.
     */
    private Card _card[] = new Card[52];

    /**
     * Grid indexed [row][column]; null marks a gap, either from a removed pair or not yet
     * refilled.
     */
    private Card _put[][] = new Card[CARD_ROW][CARD_LINE];

    /**
     * Count of cards dealt so far, 25 after the initial deal and 52 once the deck is empty.
     */
    private int _num = 0;

    /**
     * Cards animating toward a grid cell; MOVE lasts until every one reports its move is done.
     */
    private List<Card> _move = new ArrayList<Card>();

    /**
     * The two cards shown with the removal effect during DELETE; they are already gone from _put.
     */
    private Card _delete[] = new Card[2];

    /**
     * Currently selected card, or null when nothing is selected.
     */
    private Card _touch = null;

    private PointF _start = null;

    private PointF _pile = null;

    /**
     * Top-left corner of each grid cell, filled once by initPoint and used for both hit tests and
     * move targets.
     */
    private PointF _point[][] = new PointF[CARD_ROW][CARD_LINE];

    private RectF _startRect = null;

    /**
     * Whether a card lies after either removed cell in row-major order; drawPut uses it to pick
     * the pile image.
     */
    private boolean _canMove = false;

    /**
     * Ticks elapsed in DELETE; reaching 20 ends the effect.
     */
    private int _deleteCount = 0;


    /**
     * The card size must be read from the back bitmap before initPoint, since the layout spacing
     * is derived from it.
     */
    public Game_MonteCarlo(ImageApp image)
    {
        _image = image;

        Bitmap bmp = image.getImg_Card_Back();
        _cardWidth = bmp.getWidth();
        _cardHeight = bmp.getHeight();

        initPoint();
    }


    /**
     * Spreads six card heights (five rows plus the deck row) over eight equal vertical gaps, and
     * five card widths over six equal horizontal gaps. For example, with a 1080 screen width and
     * 180 card width, w = (1080 - 900) / 6 = 30.
     */
    private void initPoint()
    {
        Bitmap info = _image.getImg_Info();

        float stageWidth = _image.getScreenWidth();
        // The usable height excludes the info bar and whatever getScreenHeightAdSize leaves out.
        float stageHeight = _image.getScreenHeightAdSize() - info.getHeight();

        // 縦幅
        float h = ((stageHeight - (_cardHeight * 6)) / 8);
        // 横幅
        float w = ((stageWidth - (_cardWidth * CARD_LINE)) / 6);

        // Rows start one gap below the info bar and one gap in from the left.
        float x = w;
        float y = h + info.getHeight();

        for (int i = 0; i < _point.length; i++)
        {
            _point[i] = new PointF[CARD_LINE];

            for (int j = 0; j < _point[i].length; j++)
            {
                _point[i][j] = new PointF(x, y);
                x = x + _cardWidth + w;
            }

            // x returns to the left margin for each row, so after the loop it still holds w for
            // the pile.
            x = w;
            y = y + _cardHeight + h;
        }

        // 山札の位置
        y = y + h;
        // After the loop y is already one row below the grid; adding h once more leaves a double
        // gap before the pile and deck.
        _pile = new PointF(x, y);

        // Shifts the deck right by four column steps, so it lines up with the last grid column
        // while the pile lines up with the first.
        x = x + (_cardWidth + w) * (CARD_LINE - 1);

        // スタートの位置
        _start = new PointF(x, y);

        // Area in which drawText centers the remaining-card count over the deck.
        _startRect = new RectF(x, y, x + _cardWidth, y + _cardHeight);
    }


    @Override
    public void init()
    {
        // Clears every card reference and returns to NONE; shuffle() then rebuilds the deck.
        initArray();
        _deleteCount = 0;
        _canMove = false;
        _state = NONE;
    }


    /**
     * 配列初期化
     */
    private void initArray()
    {
        // _put rows are recreated only when null, so after the first call the same row arrays are
        // reused.
        _move.clear();

        for (int i = 0; i < _card.length; i++)
            _card[i] = null;

        for (int i = 0; i < _put.length; i++)
        {
            if (_put[i] == null)
                _put[i] = new Card[CARD_LINE];

            for (int j = 0; j < _put[i].length; j++)
                _put[i][j] = null;
        }

        for (int i = 0; i < _delete.length; i++)
            _delete[i] = null;
    }


    @Override
    public void start()
    {
        // init must run before shuffle, because shuffle fills arrays that init empties.
        init();

        // カードシャッフル
        shuffle();

        // カードスタート
        _state = START;
    }


    /**
     * カードシャッフル
     */
    private void shuffle()
    {
        // Clears any selection carried over from a previous game.
        _touch = null;

        List<Integer> list = new ArrayList<Integer>(52);

        int start = 0;
        for (int i = 0; i < 52; i++)
        {
            if (i % 13 == 0)
                start++;

            // Packs each card as number in the high nibble and suit in the low nibble. For
            // example, i = 14 gives start = 2 and 14 % 13 = 1, so the value is (1 << 4) | 2 = 18,
            // which later decodes to no = 1, su = 2.
            list.add((i % 13 << 4) & 0xf0 | start);
        }

        start = 0;
        while (list.size() > 0)
        {
            // Draws a random position in the remaining list and removes it, so each encoded card
            // is placed exactly once.
            int num = Util.getRandom(list.size() - 1, 0);
            int li = list.get(num);

            int no = li >> 4 & 0xf;
            int su = li & 0xf;

            _card[start] = new Card(_image, su, no);
            // Every card starts at the deck position; dealt cards animate from there to their
            // cells.
            _card[start].setPoint(_start);
            _card[start].setDisplay(true);

            list.remove(num);

            start++;
        }

        _num = 0;

        // Deals _card[0..24] in row-major order, face up, leaving _num at 25.
        for (int i = 0; i < _put.length; i++)
        {
            for (int j = 0; j < _put[i].length; j++)
            {
                float x = _point[i][j].x;
                float y = _point[i][j].y;

                _put[i][j] = _card[_num];
                _put[i][j].setAfterPoint(new PointF(x, y), CARD_MOVE);

                _put[i][j].setFront(true);

                _num++;
            }

        }
    }


    @Override
    public boolean isClear()
    {
        return _state == CLEAR;
    }


    @Override
    public void touch(PointF point)
    {
        // A tap during START or MOVE completes the running animation instead of waiting for it.
        switch (_state)
        {
            case START:
                startMoveAll();
                break;

            case PLAY:
                // Any leftover removal effect is dropped before the new tap is handled.
                _delete[0] = null;
                _delete[1] = null;

                if (UtilDraw.inRect(_start.x, _start.y,
                        _start.x + _cardWidth, _start.y + _cardHeight, point.x, point.y)) {
                    touchStart();
                } else if (UtilDraw.inRect(_pile.x, _pile.y,
                        _pile.x + _cardWidth, _pile.y + _cardHeight, point.x, point.y)) {
                    touchPile();
                } else {
                    // A tap inside a cell ends the handling even if the cell is empty, so taps on
                    // gaps do nothing.
                    for (int i = 0; i < _point.length; i++) {
                        for (int j = 0; j < _point[i].length; j++) {
                            if (UtilDraw.inRect(_point[i][j].x, _point[i][j].y,
                                    _point[i][j].x + _cardWidth, _point[i][j].y + _cardHeight, point.x, point.y)) {
                                if (_put[i][j] != null) {
                                    touchCard(_put[i][j]);
                                }

                                return;
                            }
                        }
                    }
                }
                break;

            case MOVE:
                moveAll();
                break;

            case DELETE:
                // Puts the counter one tick short of 20, so the next execLoopEvent tick finishes
                // DELETE.
                _deleteCount = 19;
                break;

            default:
                break;
        }
    }


    /**
     * スタートタッチ
     */
    private void touchStart()
    {
        // Fills gaps in row-major order with the next deck cards until either the gaps or the deck
        // run out. If there are no gaps, nothing changes and the state stays PLAY.
        if (_num >= _card.length)
        {
            return;
        }

        for (int i = 0; i < _put.length; i++)
        {
            for (int j = 0; j < _put[i].length; j++)
            {
                if (_put[i][j] == null)
                {
                    _put[i][j] = _card[_num];
                    _put[i][j].setAfterPoint(_point[i][j], CARD_MOVE);
                    _put[i][j].setFront(true);

                    _move.add(_put[i][j]);

                    _num++;

                    // カード移動開始
                    _state = MOVE;
                    // The pile image stays in its inactive form while the new cards move.
                    _canMove = false;

                    // 最後のカード出したら終了
                    if (_num >= _card.length)
                    {
                        return;
                    }
                }
            }
        }
    }


    /**
     * 山札タッチ
     */
    private void touchPile()
    {
        for (int i = 0; i < _put.length; i++)
        {
            for (int j = 0; j < _put[i].length; j++)
            {
                if (_put[i][j] == null)
                {
                    // Starts one column past the gap; if j + 1 equals the row width, the inner
                    // loop in searchNextCard runs zero times and the search goes on from the start
                    // of the next row.
                    Card c = searchNextCard(i, j + 1);

                    // A null result means no card lies after this gap, so every later cell is
                    // empty as well and the scan can stop.
                    if (c == null)
                    {
                        return;
                    }

                    _put[i][j] = c;

                    // 移動開始
                    float x = _point[i][j].x;
                    float y = _point[i][j].y;

                    // The card keeps its current drawn position and animates from there to the
                    // gap.
                    _put[i][j].setAfterPoint(new PointF(x, y), CARD_MOVE2);
                    _move.add(_put[i][j]);

                    // カード移動開始
                    _state = MOVE;
                    _canMove = false;
                }
            }
        }
    }


    /**
     * 山札検索
     *
     * @param x 検索開始の行
     * @param y 検索開始の列
     */
    private Card searchNextCard(int x, int y)
    {
        // Returns the first non-null card at or after (x, y) in row-major order and empties that
        // cell, or null if there is none.
        Card search = null;

        int start = y;

        // 現在の場所から検索
        for (int i = x; i < _put.length; i++)
        {
            for (int j = start; j < _put[i].length; j++)
            {
                if (_put[i][j] != null)
                {
                    search = _put[i][j];
                    // Clears the cell the card came from, so that cell becomes a gap which a later
                    // step of touchPile fills in turn.
                    _put[i][j] = null;

                    return search;
                }
            }

            // Only the first row scanned starts at column y; every later row starts at column 0.
            start = 0;
        }

        return search;
    }


    /**
     * Handles selection. A first tap selects a card, tapping the selected card again clears it,
     * and two cards with equal numbers that touch, including diagonally, are removed. Any other
     * tap moves the selection to the tapped card.
     */
    private void touchCard(Card card)
    {
        // 最初の選択
        if (_touch == null)
        {
            _touch = card;
            _touch.setSelect(true);
        } else //２枚目以上
        {
            int no = card.getNumber();
            int touchNo = _touch.getNumber();

            // 同じカードの場合は選択戻す
            if (card == _touch)
            {
                _touch.setSelect(false);
                _touch = null;
            } else if (no == touchNo) // 数字が同じ
            {
                // Grid positions of the tapped card (x, y) and of the selected card (x2, y2); -1
                // means not yet found.
                int x = -1;
                int y = -1;
                int x2 = -1;
                int y2 = -1;
                boolean check = false;

                // The selected card may already be off the grid after a removal; then x2 stays -1,
                // check stays false, and the tap just reselects.
                for (int i = 0; i < _put.length; i++)
                {
                    for (int j = 0; j < _put[i].length; j++)
                    {
                        if (card == _put[i][j])
                        {
                            x = i;
                            y = j;
                        } else if (_touch == _put[i][j])
                        {
                            x2 = i;
                            y2 = j;
                        }
                    }

                    // 始点終点検出中に見つけたら終了
                    if (x != -1 && x2 != -1)
                    {
                        // Stops scanning rows once both cards have been found.
                        check = true;
                        break;
                    }
                }

                // １つずれたところの場合はＯＫ
                if (check)
                {
                    // The eight branches accept exactly the cases where row and column each differ
                    // by at most 1. For example, (2,3) and (3,2) pass as diagonal neighbours,
                    // while (2,3) and (2,5) fail.
                    if (y == y2 + 1 && x == x2)
                    {
                        check = true;
                    } else if (y == y2 - 1 && x == x2)
                    {
                        check = true;
                    } else if (y == y2 && x == x2 + 1)
                    {
                        check = true;
                    } else if (y == y2 && x == x2 - 1)
                    {
                        check = true;
                    } else if (y == y2 - 1 && x == x2 + 1)
                    {
                        check = true;
                    } else if (y == y2 - 1 && x == x2 - 1)
                    {
                        check = true;
                    } else if (y == y2 + 1 && x == x2 + 1)
                    {
                        check = true;
                    } else if (y == y2 + 1 && x == x2 - 1)
                    {
                        check = true;
                    } else
                    {
                        check = false;
                    }
                }

                if (check)
                {
                    _delete[0] = card;
                    _delete[1] = _touch;

                    // The cells are cleared at once, while _delete keeps the cards for drawing the
                    // effect.
                    _put[x][y] = null;
                    _put[x2][y2] = null;

                    // canMove is evaluated after both cells are nulled, so it only sees the cards
                    // that remain.
                    _state = DELETE;

                    // 選択されたカードの後ろにカードがあるか
                    // 次にカードの表示の種類を決める
                    _canMove = canMove(x, y, x2, y2);
                } else
                {
                    // An equal number that is not adjacent only moves the selection.
                    _touch.setSelect(false);

                    card.setSelect(true);
                    _touch = card;
                }
            } else
            {
                _touch.setSelect(false);

                card.setSelect(true);
                _touch = card;
            }
        }
    }


    /**
     * 後ろにカードがあるかどうか
     * @param x 1枚目のxの位置
     * @param y 1枚目のyの位置
     * @param x2 2枚目のxの位置
     * @param y2 2枚目のyの位置
     * @return ある場合はtrue
     */
    private boolean canMove(int x, int y, int x2, int y2)
    {
        // Scans from the cell after (x, y) to the end of the grid, and then the same way from (x2,
        // y2). It returns true if any card is found, meaning a pile tap would slide cards into the
        // new gaps.
        boolean can = false;

        for (int i = x, j = y + 1; i < _put.length; i++, j = 0)
        {
            for (; j < _put[i].length; j++)
            {
                if (can)
                    break;

                if (_put[i][j] != null)
                {
                    can = true;
                    break;
                }
            }
        }

        if (can)
            return can;

        for (int i = x2, j = y2 + 1; i < _put.length; i++, j = 0)
        {
            for (; j < _put[i].length; j++)
            {
                if (can)
                    break;

                if (_put[i][j] != null)
                {
                    can = true;
                    break;
                }
            }
        }

        return can;
    }


    @Override
    public void move(PointF point)
    {
    }


    @Override
    public void release(PointF point)
    {
    }


    @Override
    public void execLoopEvent()
    {
        // Called once per tick; PLAY and CLEAR wait for input with no change.
        switch (_state)
        {
            case START:
                if (startMove()) {
                    _state = PLAY;
                }
                break;

            case PLAY:
                break;

            case MOVE:
                // Once moveAll has cleared _move from a tap, move() finds nothing still animating
                // and returns true, so the next tick goes back to PLAY.
                if (move()) {
                    _state = PLAY;
                }
                break;

            case DELETE:
                // The effect lasts 20 ticks and then the game is either cleared or continues.
                _deleteCount++;

                if (_deleteCount >= 20)
                {
                    _delete[0] = null;
                    _delete[1] = null;

                    boolean check = true;

                    // カードが全部出ていたら検索
                    if (_num >= _card.length)
                    {
                        // Cleared only when the whole deck has been dealt and no card is left on
                        // the grid.
                        for (int i = 0; i < _put.length; i++)
                        {
                            for (int j = 0; j < _put.length; j++)
                            {
                                if (_put[i][j] != null)
                                {
                                    check = false;
                                    break;
                                }
                            }

                            if (!check)
                                break;
                        }
                    } else
                    {
                        check = false;
                    }

                    // Any other outcome returns to PLAY, including a grid that is empty while deck
                    // cards remain.
                    if (check) {
                        _state = CLEAR;
                    } else {
                        _state = PLAY;
                    }

                    _deleteCount = 0;
                }

                break;
            case CLEAR:
                break;
            default:
                break;
        }
    }


    /**
     * スタート時の移動
     *
     * @return すべての動きが終わったらtrue、終わらなければfalse
     */
    private boolean startMove()
    {
        // Moves each dealt card one step and stops the scan at the first card that is still
        // moving, so cards later in row-major order wait until those before them arrive.
        boolean move = true;

        for (int i = 0; i < _put.length; i++)
        {
            for (int j = 0; j < _put[i].length; j++)
            {
                if (_put[i][j] != null)
                {
                    if (!_put[i][j].move())
                    {
                        move = false;
                        break;
                    }
                }
            }

            if (!move)
                break;
        }

        return move;
    }


    /**
     * スタート時の移動を終わらせる
     */
    private void startMoveAll()
    {
        // Jumps every dealt card to its target and starts play straight away.
        for (int i = 0; i < _put.length; i++)
        {
            for (int j = 0; j < _put[i].length; j++)
            {
                if (_put[i][j] != null)
                {
                    _put[i][j].moveEnd();
                }
            }
        }

        _state = PLAY;
    }


    /**
     * カード移動
     *
     * @return すべての動きが終わったらtrue、終わらなければfalse
     */
    private boolean move()
    {
        // Steps the moving cards in list order and stops at the first one still on its way; the
        // list is cleared only when all have arrived.
        boolean move = true;

        for (int i = 0; i < _move.size(); i++)
        {
            if (!_move.get(i).move())
            {
                move = false;
                break;
            }
        }

        if (move)
        {
            _move.clear();
        }

        return move;
    }


    /**
     * 移動を終わらせる
     */
    private void moveAll()
    {
        // Finishes every pending move at once; the state is changed by the next execLoopEvent
        // tick.
        for (int i = 0; i < _move.size(); i++)
        {
            _move.get(i).moveEnd();
        }

        _move.clear();
    }


    @Override
    public void draw(Canvas canvas)
    {
        // The int passed to drawPut selects the pile image: 0 depends on _canMove, 1 is the
        // inactive image and 2 is the image used during removal.
        switch (_state)
        {
            case NONE:
                canvas.drawBitmap(_image.getImg_Card_Back(), _start.x, _start.y, null);
                drawPut(canvas, 1);
                break;

            case START:
                drawCardStart(canvas);
                drawPut(canvas, 1);
                break;

            case PLAY:
                drawCard(canvas);
                drawPut(canvas, 0);
                // Remaining deck count, for example 52 - 25 = 27 right after the deal.
                drawText(canvas, _card.length - _num);
                break;

            case MOVE:
                drawCard(canvas);
                // Moving cards are drawn a second time after the grid, so they appear above the
                // cards already in place.
                drawMove(canvas);
                drawPut(canvas, 1);
                break;

            case DELETE:
                drawCard(canvas);
                drawDelete(canvas);
                drawPut(canvas, 2);
                drawText(canvas, _card.length - _num);
                break;

            default:
                break;
        }
    }


    /**
     * カードスタート描画
     *
     * @param canvas 描画キャンパス
     */
    private void drawCardStart(Canvas canvas)
    {
        canvas.drawBitmap(_image.getImg_Card_Back(), _start.x, _start.y, null);

        // Draws in reverse row-major order, so lower-index cards are painted last and appear on
        // top while the stack spreads out from the deck.
        for (int i = _put.length - 1; i >= 0; i--)
        {
            for (int j = _put[i].length - 1; j >= 0; j--)
            {
                if (_put[i][j] != null)
                {
                    _put[i][j].draw(canvas);
                }
            }
        }
    }


    /**
     * カード描画
     *
     * @param canvas 描画キャンパス
     */
    private void drawCard(Canvas canvas)
    {
        // 山札のカード表示
        if (_num < _card.length)
            _card[_num].draw(canvas);

        // The deck's next card is drawn before the grid, so grid cards cover it wherever they
        // overlap.
        for (int i = 0; i < _put.length; i++)
        {
            for (int j = 0; j < _put[i].length; j++)
            {
                if (_put[i][j] != null)
                {
                    _put[i][j].draw(canvas);
                }
            }
        }
    }


    /**
     * カード移動描画
     *
     * @param canvas 描画キャンパス
     */
    private void drawMove(Canvas canvas)
    {
        // The effect frame is _deleteCount / 4, so ticks 0 to 19 show frames 0 to 4.
        if (_move == null)
            return;

        for (int i = 0; i < _move.size(); i++)
            _move.get(i).draw(canvas);
    }


    /**
     * カード消す描画
     *
     * @param canvas 描画キャンパス
     */
    private void drawDelete(Canvas canvas)
    {
        if (_delete[0] != null)
        {
            RectF rect = _delete[0].getRectF();

            // Both cards use the same frame because they share one counter.
            Bitmap bmp = _image.getImg_Card_Delete(_deleteCount / 4);

            int sw = bmp.getWidth();
            float sw2 = rect.right - rect.left;

            // Centers the effect horizontally on the card. For example, a 240-wide effect over a
            // 180-wide card is drawn 30 to the left of the card's edge.
            float cx = rect.left - (sw - sw2) / 2.0F;

            canvas.drawBitmap(bmp, cx, rect.top, null);
        }

        if (_delete[1] != null)
        {
            RectF rect = _delete[1].getRectF();

            Bitmap bmp = _image.getImg_Card_Delete(_deleteCount / 4);

            int sw = bmp.getWidth();
            float sw2 = rect.right - rect.left;

            float cx = rect.left - (sw - sw2) / 2.0F;

            canvas.drawBitmap(bmp, cx, rect.top, null);
        }
    }


    /**
     * 山札描画
     * @param canvas 描画キャンパス
     * @param state 種類
     */
    private void drawPut(Canvas canvas, int state)
    {
        // Chooses which pile bitmap to draw at _pile; an unknown state value keeps image 0.
        int no = 0;

        switch (state)
        {
            case 0:
                if(_canMove){
                    // While gaps can be closed, the image flickers: r lies in [0, 2), so image 1
                    // shows on about one tick in ten (r >= 1.8) and image 0 on the rest.
                    double r = Math.random() * 2;
                    no = (r < 1.8) ? 0 : 1;
                }else{
                    no = 2;
                }
                break;

            case 1:
                no = 2;
                break;

            case 2:
                no = 3;
                break;
        }

        Bitmap bmp = _image.getImg_Card_Put(no);
        canvas.drawBitmap(bmp, _pile.x, _pile.y, null);
    }


    /**
     * カード残量描画
     *
     * @param canvas 描画キャンパス
     */
    private void drawText(Canvas canvas, int no)
    {
        // Draws nothing once the deck is empty, so the count disappears together with the deck
        // card.
        if (no > 0)
        {
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStyle(Style.STROKE);
            paint.setTextSize(38);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);

            // A new Paint is built on every call, so no text style is shared between frames.
            UtilDraw.drawText(canvas, String.valueOf(no), paint, _startRect, Gravity.CENTER);
        }
    }

}
