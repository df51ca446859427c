/*
 * Runs a menu-driven role-playing game on a MIDP GameCanvas, with the game state held in static
 * fields of M. run() calls game(), which allocates the label arrays, loads images, fills the
 * labels through initgame and opens the main menu. From there each screen hands control on by
 * calling the next screen's method directly rather than by returning. List screens poll
 * FW.lastcommand for the GO command, while shop, fight and info screens draw on graphics and poll
 * lastkey, which keyPressed sets and each loop clears. Gear stats are derived in two steps,
 * checkweapon then chckatckarm, and savegame and loadgame move the same fields through a fixed
 * record order.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Apart from the canvas itself, all state and behaviour here is static. Any screen method can call
 * any other and read the same fields without passing arguments.
 */
public class M
  extends GameCanvas
  implements Runnable
{
  public static Random RNG;
  public static Image frame;
  /**
   * Static methods repaint and read game actions through this field, so it must hold the canvas
   * before game() runs; cls dereferences it on the first screen.
   */
  public static M canvas;
  public static Graphics graphics;
  /**
   * Raw key code of the last press, or 0 once a screen loop has consumed it. Loops poll it every
   * 100 ms, so a press made between two reads is kept until the next read.
   */
  public static int lastkey;
  public static int heldkey;
  /**
   * Only counters[0] is used, as the loop index while game() allocates the arrays.
   */
  public static int[] counters;
  public static String[] arclas;
  public static String[] araren;
  public static int attack;
  /**
   * Display names of the equipped items: slot 0 weapon, 1 armor, 2 shoes, 3 helmet, matching the
   * indexes checkweapon writes.
   */
  public static String[] arshmot;
  public static String[] armenu;
  public static String[] arloca;
  public static String[] arhero;
  public static String[] arhara;
  /**
   * Receives the indexes that List.append returns. It must have at least as many slots as the
   * longest menu, which appends 9 entries.
   */
  public static int[] aritem;
  public static Image[] arimage;
  /**
   * Holds what each RS.add returns in savegame, one slot per saved field. initgame first fills it
   * with 0..34.
   */
  public static int[] arindex;
  public static String[] armags;
  public static String[] armagic;
  public static String[] arrasa;
  public static String[] arvrid;
  public static String[] artave;
  public static String[] artrad;
  /**
   * Quest states. bquest1 and bquest3 use 0 for "offer not yet made" and 1 for "active", bquest2
   * also uses 2 for "sword handed over", and bquest4 becomes 1 once the riddle has been tried.
   */
  public static int bquest1;
  /**
   * Learned-spell flags, 0 or 1, set in magicup and tested in castmagic.
   */
  public static int bmag1;
  public static int bmag2;
  public static int bmag3;
  /**
   * bodyprotect, footprotect and headprotect are per-slot armor values set by checkweapon or by
   * race and quest bonuses. chckatckarm adds them to personalprotect.
   */
  public static int bodyprotect;
  public static int bquest2;
  public static int bquest3;
  public static int bquest4;
  public static int coppercoins;
  public static Command cmdgo;
  public static Command cmdclick;
  public static int exp;
  /**
   * Weapon part of attack, set by checkweapon from lvlofweapon. power is the hero's own part.
   */
  public static int damag;
  public static int enemydamage;
  /**
   * Damage the enemy deals per strike after subtracting totalprotect, fixed by newenemy when the
   * fight starts and never below 1.
   */
  public static int enemyfulldamage;
  public static int enemylife;
  public static int enemyfulllife;
  public static int enemyid;
  public static int enemygold;
  public static String enemyname;
  public static int footprotect;
  public static int expenemy;
  public static int fulllife;
  public static int fullmana;
  public static int headprotect;
  public static int iron;
  /**
   * Shared loop index. Every label loop and newgame reset it, so it carries no meaning from one
   * call to the next.
   */
  public static int i;
  public static int iland;
  public static int ihero;
  public static int level;
  public static int ivrid;
  /**
   * Reused both for a List's selected index and for a raw key code from lastkey, depending on the
   * screen.
   */
  public static int itemmenu;
  public static int itexth;
  public static int life;
  /**
   * Item levels per slot. 0 means nothing bought, and checkweapon maps each non-zero level to a
   * value and a name.
   */
  public static int lvlofarmor;
  public static int lvlofweapon;
  public static int lvlofshoes;
  public static int lvlofhealmet;
  public static int meat;
  public static int mana;
  /**
   * Experience that must be exceeded (strictly) to gain the next level. It starts at the race
   * value and lvluphero raises it.
   */
  public static int nextlvl;
  public static int personalprotect;
  public static int power;
  public static int silvercoins;
  public static int scrw;
  public static int scrh;
  public static String sclas;
  public static String sbody;
  public static int rnddrop;
  public static RecordStore rs;
  public static String sfoot;
  public static String shead;
  public static String spretext;
  public static String soryzh;
  public static String srasa;
  /**
   * Sum of the three slot values and personalprotect, recomputed by chckatckarm and subtracted
   * from enemy damage in newenemy.
   */
  public static int totalprotect;
  public static int wood;
  public static int xposic;
  public static int yposic;
  
  public M()
  {
    // false keeps key events flowing to keyPressed, which feeds lastkey.
    super(false);
    setFullScreenMode(true);
  }
  
  public void paint(Graphics g)
  {
    // Anchor 20 is TOP | LEFT. The whole screen is the image frame.
    g.drawImage(frame, 0, 0, 20);
  }
  
  public void run()
  {
    // The whole game runs inside game() on this thread. Any exception ends it here without a
    // message.
    try
    {
      game();
    }
    catch (Exception ex) {}
  }
  
  public void keyPressed(int k)
  {
    // lastkey latches the last key until a screen loop reads and clears it. heldkey holds the key
    // only while it is down.
    lastkey = k;
    heldkey = k;
  }
  
  /**
   * Any release clears heldkey, even when a different key than the one recorded is still held
   * down.
   */
  public void keyReleased(int k)
  {
    heldkey = 0;
  }
  
  /**
   * Fills the screen with white and pushes it out at once. Callers then draw on the cleared
   * surface and repaint again. scrw and scrh are 0 until initgame reads them, so before that the
   * fill covers nothing.
   */
  public static void cls()
    throws Exception
  {
    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, scrw, scrh);
    canvas.repaint();
    canvas.serviceRepaints();
  }
  
  /**
   * Only assigns into arrays, so game() must have allocated each one with enough slots. The
   * position of each label is the index its menu method compares with getSelectedIndex, so moving
   * a label also means moving the matching branch. Most arrays end with a back entry at their last
   * index, for example arrasa[8].
   */
  public static void initgame()
    throws Exception
  {
    // The menus compare the received command with this exact instance.
    cmdgo = new Command("GO", Command.SCREEN, 0);
    RNG = new Random();
    // frame must already be set. Its size becomes the screen size used by cls, showmsg and the
    // about screen's centring.
    scrw = frame.getWidth();
    scrh = frame.getHeight();
    Lib_font32.init(1);
    Lib_font32.font(0);
    Lib_font32.loadfont("Verdana10");
    
    armenu[0] = "Новая игра";
    armenu[1] = "Продолжить";
    armenu[2] = "Об игре";
    armenu[3] = "Выход";
    
    arrasa[0] = "Человек";
    arrasa[1] = "Эльф";
    arrasa[2] = "Орк";
    arrasa[3] = "Мертвец";
    arrasa[4] = "Гном";
    arrasa[5] = "Мутант";
    arrasa[6] = "Северный человек";
    arrasa[7] = "Пещерный орк";
    arrasa[8] = "Назад";
    
    arclas[0] = "Воин";
    arclas[1] = "Рыцарь";
    arclas[2] = "Маг";
    arclas[3] = "Паладин";
    arclas[4] = "Мастер";
    arclas[5] = "Магистр";
    arclas[6] = "Некромант";
    arclas[7] = "Красный маг";
    arclas[8] = "Назад";
    
    arloca[0] = "Вридорг";
    arloca[1] = "Катакомбы";
    arloca[2] = "Развалины";
    
    arvrid[0] = "Твой герой";
    arvrid[1] = "Таверна";
    arvrid[2] = "Торговец";
    arvrid[3] = "Магистр магии";
    arvrid[4] = "Арена";
    arvrid[5] = "Назад";
    
    arhero[0] = "Характеристики";
    arhero[1] = "Вещи";
    arhero[2] = "Ресурсы";
    arhero[3] = "Спальный мешок";
    arhero[4] = "Назад";
    
    artave[0] = "Поесть (10 m)";
    artave[1] = "Работа";
    artave[2] = "Назад";
    
    artrad[0] = "Оружие";
    artrad[1] = "Доспехи";
    artrad[2] = "Сапоги";
    artrad[3] = "Шлемы";
    artrad[4] = "Работа";
    artrad[5] = "Назад";
    
    armags[0] = "Обмен денег";
    armags[1] = "Магия";
    armags[2] = "Медитация";
    armags[3] = "Назад";
    
    araren[0] = "Крыса";
    araren[1] = "Гоблин";
    araren[2] = "Скелет";
    araren[3] = "Огрол";
    araren[4] = "Вервольф";
    araren[5] = "Троль";
    araren[6] = "Великан";
    araren[7] = "Дракон";
    araren[8] = "Назад";
    
    armagic[0] = "Фаербол";
    armagic[1] = "Лечение";
    armagic[2] = "Проклятие";
    armagic[3] = "Назад";
    
    // Fills indexes 0..34, exactly the 35 slots allocated in game().
    i = 0;
    while (34 >= i)
    {
      arindex[i] = i;
      i++;
    }
  }
  
  /**
   * Only sums the parts, so it must run after checkweapon whenever an item level changes. Example:
   * power 13 with a club (damag 5) gives attack 18, and personalprotect 5 with bodyprotect 1 and
   * no other gear gives totalprotect 6.
   */
  public static void chckatckarm()
    throws Exception
  {
    attack = (power + damag);
    totalprotect = (bodyprotect + footprotect + headprotect + personalprotect);
  }
  
  /**
   * Weapon shop drawn on the canvas. A purchase only sets lvlofweapon and takes the coins; damag
   * and the shown name change when checkweapon runs, which happens on leaving with FIRE. Each
   * purchase calls buyweapon again so the coin line is redrawn. A purchase replaces the current
   * level, so buying a cheaper item lowers it.
   */
  public static void buyweapon()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(49, 49, 49);
    graphics.drawString("1 - Дубина, 2 сер", 10, 0, 20);
    graphics.drawString("2 - Кинжал, 3 сер, 45 мед", 10, 12, 20);
    graphics.drawString("3 - Топор, 5 сер, 50 мед", 10, 24, 20);
    graphics.drawString("4 - Меч, 7 сер", 10, 36, 20);
    showcoins(48);
    canvas.repaint();
    canvas.serviceRepaints();
    // Keys '1'..'4' buy, FIRE goes back
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      // Each test becomes 0 or 1 and the bits are ANDed, so every condition is evaluated and the
      // branch runs only when all hold. silvercoins > 1 means at least 2, the club's price. A key
      // pressed with too few coins matches nothing and is dropped without a message.
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins > 1 ? 1 : 0)) != 0)
      {
        lvlofweapon = 1;
        silvercoins -= 2;
        buyweapon();
      }
      // Needs at least 3 silver and 45 copper, because the tests are > 2 and > 44.
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 2 ? 1 : 0) & (coppercoins > 44 ? 1 : 0)) != 0)
      {
        lvlofweapon = 2;
        silvercoins -= 3;
        coppercoins -= 45;
        buyweapon();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins > 4 ? 1 : 0) & (coppercoins > 49 ? 1 : 0)) != 0)
      {
        lvlofweapon = 3;
        silvercoins -= 5;
        coppercoins -= 50;
        buyweapon();
      }
      if (((itemmenu == KEY_NUM4 ? 1 : 0) & (silvercoins > 6 ? 1 : 0)) != 0)
      {
        lvlofweapon = 4;
        silvercoins -= 7;
        buyweapon();
      }
      // getGameAction is only called for a non-zero code, since MIDP throws
      // IllegalArgumentException for a value that is not a valid key code. FIRE leaves the shop
      // after the gear stats are recomputed.
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE)
      {
        checkweapon();
        chckatckarm();
        menutrader();
      }
    }
  }
  
  /**
   * Helmet shop, built like buyweapon. Prices of 1, 2 and 4 silver set lvlofhealmet to 1, 2 or 3,
   * and headprotect follows when checkweapon runs on leaving.
   */
  public static void buyhealmet()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(49, 49, 49);
    graphics.drawString("1 - Шапка, 1 сер", 10, 0, 20);
    graphics.drawString("2 - Шлем, 2 сер", 10, 12, 20);
    graphics.drawString("3 - Шлем разбойника, 4 сер", 10, 24, 20);
    showcoins(36);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      // silvercoins > 0 means at least one silver, the cap's price. The same pattern, price minus
      // one, is used for every other item.
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins > 0 ? 1 : 0)) != 0)
      {
        lvlofhealmet = 1;
        silvercoins -= 1;
        buyhealmet();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 1 ? 1 : 0)) != 0)
      {
        lvlofhealmet = 2;
        silvercoins -= 2;
        buyhealmet();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins > 3 ? 1 : 0)) != 0)
      {
        lvlofhealmet = 3;
        silvercoins -= 4;
        buyhealmet();
      }
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE)
      {
        chckatckarm();
        checkweapon();
        menutrader();
      }
    }
  }
  
  /**
   * Armor shop, built like buyweapon. The second item costs both silver and 50 copper, and the
   * others cost only silver.
   */
  public static void buyarmor()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(49, 49, 49);
    graphics.drawString("1 - Кожаный доспех, 2 сер", 10, 0, 20);
    graphics.drawString("2 - Легкий доспех, 3 сер, 50 мед", 10, 12, 20);
    graphics.drawString("3 - Железный доспех, 5 сер", 10, 24, 20);
    graphics.drawString("4 - Мифриловый доспех, 8 сер", 10, 36, 20);
    showcoins(48);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins > 1 ? 1 : 0)) != 0)
      {
        lvlofarmor = 1;
        silvercoins -= 2;
        buyarmor();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 2 ? 1 : 0) & (coppercoins > 49 ? 1 : 0)) != 0)
      {
        lvlofarmor = 2;
        silvercoins -= 3;
        coppercoins -= 50;
        buyarmor();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins > 4 ? 1 : 0)) != 0)
      {
        lvlofarmor = 3;
        silvercoins -= 5;
        buyarmor();
      }
      if (((itemmenu == KEY_NUM4 ? 1 : 0) & (silvercoins > 7 ? 1 : 0)) != 0)
      {
        lvlofarmor = 4;
        silvercoins -= 8;
        buyarmor();
      }
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE)
      {
        chckatckarm();
        checkweapon();
        menutrader();
      }
    }
  }
  
  /**
   * Shoe shop, built like buyhealmet. Buying shoes sets lvlofshoes, so checkweapon then overwrites
   * any footprotect that came from race or quest bonuses.
   */
  public static void buyshoes()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(49, 49, 49);
    graphics.drawString("1 - Галоши, 1 сер", 10, 0, 20);
    graphics.drawString("2 - Ботинки, 2 сер", 10, 12, 20);
    graphics.drawString("3 - Сапоги, 4 сер", 10, 24, 20);
    showcoins(36);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins > 0 ? 1 : 0)) != 0)
      {
        lvlofshoes = 1;
        silvercoins -= 1;
        buyshoes();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 1 ? 1 : 0)) != 0)
      {
        lvlofshoes = 2;
        silvercoins -= 2;
        buyshoes();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins > 3 ? 1 : 0)) != 0)
      {
        lvlofshoes = 3;
        silvercoins -= 4;
        buyshoes();
      }
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE)
      {
        chckatckarm();
        checkweapon();
        menutrader();
      }
    }
  }
  
  /**
   * Skill shop. Each skill needs both a silver price and a minimum level, tested with >, so "level
   * > 1" means level 2 or more. Key 1 has three branches: buy, too few coins, and too low a level.
   * When coins and level both fall short, none of them matches and the key is ignored.
   */
  public static void magicup()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(10, 100, 10);
    graphics.drawString("Доступные навыки", 20, 0, 20);
    graphics.drawString("1) Фаербол 5 s, 2 lvl", 10, 12, 20);
    graphics.drawString("2) Лечение 10 s, 6 lvl", 10, 24, 20);
    graphics.drawString("3) Проклятие 20 s, 10 lvl", 10, 36, 20);
    graphics.drawString("Ваши навыки (0 (нет)/1 (да))", 20, 60, 20);
    graphics.drawString(new StringBuffer().append("Фаербол").append(bmag1).toString(), 10, 72, 20);
    graphics.drawString(new StringBuffer().append("Лечение").append(bmag2).toString(), 10, 84, 20);
    graphics.drawString(new StringBuffer().append("Проклятие").append(bmag3).toString(), 10, 96, 20);
    showcoins(108);
    graphics.drawString(new StringBuffer().append("Уровень героя: ").append(level).toString(), 10, 120, 20);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      itemmenu = lastkey;
      lastkey = 0;
      Thread.sleep(100L);
      // Fireball: at least 5 silver and level 2 or more. The purchase sets bmag1 and redraws the
      // screen, whose lines then show the flag as 1.
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins > 4 ? 1 : 0) & (level > 1 ? 1 : 0)) != 0)
      {
        silvercoins -= 5;
        bmag1 = 1;
        magicup();
      }
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins <= 4 ? 1 : 0) & (level > 1 ? 1 : 0)) != 0)
      {
        cls();
        graphics.setColor(100, 10, 10);
        graphics.drawString("Недостаточно монет!", 20, 20, 20);
        canvas.repaint();
        canvas.serviceRepaints();
        // The message stays for 3 seconds, then magicup is called again to rebuild the whole
        // screen.
        Thread.sleep(3000L);
        magicup();
      }
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (silvercoins > 4 ? 1 : 0) & (level <= 1 ? 1 : 0)) != 0)
      {
        cls();
        graphics.setColor(100, 10, 10);
        graphics.drawString("Недостаточно опыта!", 20, 20, 20);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(3000L);
        magicup();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 9 ? 1 : 0) & (level > 5 ? 1 : 0)) != 0)
      {
        silvercoins -= 10;
        bmag2 = 1;
        magicup();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins <= 9 ? 1 : 0) & (level > 5 ? 1 : 0)) != 0)
      {
        cls();
        graphics.setColor(100, 10, 10);
        graphics.drawString("Недостаточно монет!", 20, 20, 20);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(3000L);
        magicup();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 9 ? 1 : 0) & (level <= 5 ? 1 : 0)) != 0)
      {
        cls();
        graphics.setColor(100, 10, 10);
        graphics.drawString("Недостаточно опыта!", 20, 20, 20);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(3000L);
        magicup();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins > 19 ? 1 : 0) & (level > 9 ? 1 : 0)) != 0)
      {
        silvercoins -= 20;
        bmag3 = 1;
        magicup();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins <= 19 ? 1 : 0) & (level > 9 ? 1 : 0)) != 0)
      {
        cls();
        graphics.setColor(100, 10, 10);
        graphics.drawString("Недостаточно монет!", 20, 20, 20);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(3000L);
        magicup();
      }
      if (((itemmenu == KEY_NUM3 ? 1 : 0) & (silvercoins > 19 ? 1 : 0) & (level <= 9 ? 1 : 0)) != 0)
      {
        cls();
        graphics.setColor(100, 10, 10);
        graphics.drawString("Недостаточно опыта!", 20, 20, 20);
        canvas.repaint();
        canvas.serviceRepaints();
        Thread.sleep(3000L);
        magicup();
      }
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE) {
        menumagistr();
      }
    }
  }
  
  /**
   * Currency exchange at a fixed rate of 100 copper to 1 silver in both directions. Each trade
   * redraws the screen by calling converter again.
   */
  public static void converter()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(49, 49, 49);
    graphics.drawString("Обмен монет", 10, 0, 20);
    graphics.drawString("1) 100 мед -> 1 сер", 10, 12, 20);
    graphics.drawString("2) 1 сер -> 100 мед", 10, 24, 20);
    showcoins(36);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      // Example: with 250 copper and 0 silver, key 1 leaves 150 copper and 1 silver, and a second
      // press leaves 50 and 2. Below 100 copper the key is ignored.
      if (((itemmenu == KEY_NUM1 ? 1 : 0) & (coppercoins > 99 ? 1 : 0)) != 0)
      {
        coppercoins -= 100;
        silvercoins += 1;
        converter();
      }
      if (((itemmenu == KEY_NUM2 ? 1 : 0) & (silvercoins > 0 ? 1 : 0)) != 0)
      {
        coppercoins += 100;
        silvercoins -= 1;
        converter();
      }
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE) {
        menumagistr();
      }
    }
  }
  
  /**
   * Maps each item level to its slot value and shown name. A level of 0, or any value outside a
   * slot's table, matches no branch, so that slot keeps its current value and name. This is how
   * race bonuses from showmenurasa, the sage's boots and newgame's default names survive until an
   * item of that slot is bought.
   */
  public static void checkweapon()
    throws Exception
  {
    if ((lvlofweapon == 1 ? 1 : 0) != 0)
    {
      damag = 5;
      arshmot[0] = "Дубина";
    }
    if ((lvlofweapon == 2 ? 1 : 0) != 0)
    {
      damag = 8;
      arshmot[0] = "Кинжал";
    }
    if ((lvlofweapon == 3 ? 1 : 0) != 0)
    {
      damag = 12;
      arshmot[0] = "Топор";
    }
    if ((lvlofweapon == 4 ? 1 : 0) != 0)
    {
      damag = 18;
      arshmot[0] = "Меч";
    }
    if ((lvlofweapon == 5 ? 1 : 0) != 0)
    {
      damag = 25;
      arshmot[0] = "Длинный меч";
    }
    if ((lvlofarmor == 1 ? 1 : 0) != 0)
    {
      bodyprotect = 2;
      arshmot[1] = "Кожаный доспех";
    }
    if ((lvlofarmor == 2 ? 1 : 0) != 0)
    {
      bodyprotect = 5;
      arshmot[1] = "Легкий доспех";
    }
    if ((lvlofarmor == 3 ? 1 : 0) != 0)
    {
      bodyprotect = 8;
      arshmot[1] = "Железный доспех";
    }
    if ((lvlofarmor == 4 ? 1 : 0) != 0)
    {
      bodyprotect = 15;
      arshmot[1] = "Мифриловый доспех";
    }
    if ((lvlofarmor == 5 ? 1 : 0) != 0)
    {
      bodyprotect = 25;
      arshmot[1] = "Тяжелый доспех";
    }
    if ((lvlofshoes == 1 ? 1 : 0) != 0)
    {
      footprotect = 1;
      arshmot[2] = "Галоши";
    }
    if ((lvlofshoes == 2 ? 1 : 0) != 0)
    {
      footprotect = 4;
      arshmot[2] = "Ботинки";
    }
    if ((lvlofshoes == 3 ? 1 : 0) != 0)
    {
      footprotect = 8;
      arshmot[2] = "Сапоги";
    }
    if ((lvlofshoes == 4 ? 1 : 0) != 0)
    {
      footprotect = 15;
      arshmot[2] = "Высокие сапоги";
    }
    if ((lvlofhealmet == 1 ? 1 : 0) != 0)
    {
      headprotect = 2;
      arshmot[3] = "Шапка";
    }
    if ((lvlofhealmet == 2 ? 1 : 0) != 0)
    {
      headprotect = 5;
      arshmot[3] = "Шлем";
    }
    if ((lvlofhealmet == 3 ? 1 : 0) != 0)
    {
      headprotect = 10;
      arshmot[3] = "Шлем разбойника";
    }
    if ((lvlofhealmet == 4 ? 1 : 0) != 0)
    {
      headprotect = 15;
      arshmot[3] = "Шлем вурдалака";
    }
  }
  
  /**
   * Resets progress before a race is chosen. It zeroes item levels, resources, quests, skills and
   * all slot values, sets the four item names to the default text, and then recomputes so that
   * attack and totalprotect are 0 as well. life, mana and their maxima are left for showmenurasa
   * and showmenuclass to set.
   */
  public static void newgame()
    throws Exception
  {
    silvercoins = 0;
    coppercoins = 10;
    lvlofarmor = 0;
    lvlofweapon = 0;
    lvlofshoes = 0;
    lvlofhealmet = 0;
    wood = 0;
    iron = 0;
    meat = 0;
    level = 0;
    exp = 0;
    nextlvl = 0;
    bquest1 = 0;
    bquest2 = 0;
    bquest3 = 0;
    bquest4 = 0;
    bmag1 = 0;
    bmag2 = 0;
    bmag3 = 0;
    bodyprotect = 0;
    footprotect = 0;
    headprotect = 0;
    personalprotect = 0;
    
    // Fills all four arshmot slots with the same default name, which checkweapon keeps while the
    // item levels are 0.
    i = 0;
    while (3 >= i)
    {
      arshmot[i] = "Ничего";
      i++;
    }
    power = 0;
    damag = 0;
    checkweapon();
    chckatckarm();
  }
  
  /**
   * loadgame reads these values back in this same order from records 1 to 35. Any field added,
   * removed or reordered here must be changed there too.
   */
  public static void savegame()
    throws Exception
  {
    // The old save goes first, so every save fills records 1 to 35 again.
    deletesave();
    rs = RS.open("data");
    // Recomputing first makes the saved attack and totalprotect match the current gear. loadgame
    // derives power and personalprotect from exactly these two values.
    checkweapon();
    chckatckarm();
    // Numbers are written as decimal strings ("" plus the value) and read back with
    // Integer.parseInt. Record n on load corresponds to arindex[n-1] here.
    arindex[0] = RS.add(rs, new StringBuffer().append("").append(silvercoins).toString());
    arindex[1] = RS.add(rs, new StringBuffer().append("").append(coppercoins).toString());
    arindex[2] = RS.add(rs, new StringBuffer().append("").append(lvlofarmor).toString());
    arindex[3] = RS.add(rs, new StringBuffer().append("").append(lvlofweapon).toString());
    arindex[4] = RS.add(rs, new StringBuffer().append("").append(lvlofshoes).toString());
    arindex[5] = RS.add(rs, new StringBuffer().append("").append(lvlofhealmet).toString());
    arindex[6] = RS.add(rs, new StringBuffer().append("").append(wood).toString());
    arindex[7] = RS.add(rs, new StringBuffer().append("").append(iron).toString());
    arindex[8] = RS.add(rs, new StringBuffer().append("").append(meat).toString());
    arindex[9] = RS.add(rs, new StringBuffer().append("").append(level).toString());
    arindex[10] = RS.add(rs, new StringBuffer().append("").append(exp).toString());
    arindex[11] = RS.add(rs, new StringBuffer().append("").append(nextlvl).toString());
    arindex[12] = RS.add(rs, new StringBuffer().append("").append(bmag1).toString());
    arindex[13] = RS.add(rs, new StringBuffer().append("").append(bmag2).toString());
    arindex[14] = RS.add(rs, new StringBuffer().append("").append(bmag3).toString());
    arindex[15] = RS.add(rs, new StringBuffer().append("").append(bquest1).toString());
    arindex[16] = RS.add(rs, new StringBuffer().append("").append(bquest2).toString());
    arindex[17] = RS.add(rs, new StringBuffer().append("").append(bquest3).toString());
    arindex[18] = RS.add(rs, arshmot[0]);
    arindex[19] = RS.add(rs, arshmot[1]);
    arindex[20] = RS.add(rs, arshmot[2]);
    arindex[21] = RS.add(rs, arshmot[3]);
    arindex[22] = RS.add(rs, new StringBuffer().append("").append(life).toString());
    arindex[23] = RS.add(rs, new StringBuffer().append("").append(fulllife).toString());
    arindex[24] = RS.add(rs, new StringBuffer().append("").append(mana).toString());
    arindex[25] = RS.add(rs, new StringBuffer().append("").append(fullmana).toString());
    arindex[26] = RS.add(rs, new StringBuffer().append("").append(attack).toString());
    // Records 28 and 29 hold text, the race and class names, and are read back into srasa and
    // sclas without parsing.
    arindex[27] = RS.add(rs, srasa);
    arindex[28] = RS.add(rs, sclas);
    arindex[29] = RS.add(rs, new StringBuffer().append("").append(totalprotect).toString());
    arindex[30] = RS.add(rs, new StringBuffer().append("").append(bquest4).toString());
    arindex[31] = RS.add(rs, new StringBuffer().append("").append(damag).toString());
    arindex[32] = RS.add(rs, new StringBuffer().append("").append(bodyprotect).toString());
    arindex[33] = RS.add(rs, new StringBuffer().append("").append(footprotect).toString());
    arindex[34] = RS.add(rs, new StringBuffer().append("").append(headprotect).toString());
    RS.close(rs);
  }
  
  /**
   * Reads fields back in savegame order, with record n holding what arindex[n-1] got. For example,
   * record 4 is lvlofweapon. A record that is not a decimal number makes Integer.parseInt throw
   * NumberFormatException; no method here catches it, so it ends the game thread in run() with the
   * fields read so far already applied.
   */
  public static void loadgame()
    throws Exception
  {
    rs = RS.open("data");
    // When RS.count(rs) returns -1, nothing is loaded and the player goes back to the main menu.
    if ((RS.count(rs) == -1 ? 0 : 1) != 0)
    {
      silvercoins = Integer.parseInt(RS.get(rs, 1));
      coppercoins = Integer.parseInt(RS.get(rs, 2));
      lvlofarmor = Integer.parseInt(RS.get(rs, 3));
      lvlofweapon = Integer.parseInt(RS.get(rs, 4));
      lvlofshoes = Integer.parseInt(RS.get(rs, 5));
      lvlofhealmet = Integer.parseInt(RS.get(rs, 6));
      wood = Integer.parseInt(RS.get(rs, 7));
      iron = Integer.parseInt(RS.get(rs, 8));
      meat = Integer.parseInt(RS.get(rs, 9));
      level = Integer.parseInt(RS.get(rs, 10));
      exp = Integer.parseInt(RS.get(rs, 11));
      nextlvl = Integer.parseInt(RS.get(rs, 12));
      bmag1 = Integer.parseInt(RS.get(rs, 13));
      bmag2 = Integer.parseInt(RS.get(rs, 14));
      bmag3 = Integer.parseInt(RS.get(rs, 15));
      bquest1 = Integer.parseInt(RS.get(rs, 16));
      bquest2 = Integer.parseInt(RS.get(rs, 17));
      bquest3 = Integer.parseInt(RS.get(rs, 18));
      arshmot[0] = RS.get(rs, 19);
      arshmot[1] = RS.get(rs, 20);
      arshmot[2] = RS.get(rs, 21);
      arshmot[3] = RS.get(rs, 22);
      life = Integer.parseInt(RS.get(rs, 23));
      fulllife = Integer.parseInt(RS.get(rs, 24));
      mana = Integer.parseInt(RS.get(rs, 25));
      fullmana = Integer.parseInt(RS.get(rs, 26));
      attack = Integer.parseInt(RS.get(rs, 27));
      srasa = new String(RS.get(rs, 28));
      sclas = new String(RS.get(rs, 29));
      totalprotect = Integer.parseInt(RS.get(rs, 30));
      bquest4 = Integer.parseInt(RS.get(rs, 31));
      // The slot values keep the race bonuses and the sage's boots where no item is bought. A
      // save made before they were kept has 31 records and leaves them as they are.
      if ((RS.count(rs) > 31 ? 1 : 0) != 0)
      {
        damag = Integer.parseInt(RS.get(rs, 32));
        bodyprotect = Integer.parseInt(RS.get(rs, 33));
        footprotect = Integer.parseInt(RS.get(rs, 34));
        headprotect = Integer.parseInt(RS.get(rs, 35));
      }
      
      // checkweapon() sets the slots of bought items from the loaded item levels, then power and
      // personalprotect come from the saved attack and totalprotect. Those two are not stored
      // themselves.
      checkweapon();
      // Example: a saved attack of 18 with lvlofweapon 1 (damag 5) gives power 13, and a saved
      // totalprotect of 6 with bodyprotect 1 and no other slot values gives personalprotect 5.
      power = (attack - damag);
      personalprotect = (totalprotect - bodyprotect - footprotect - headprotect);
      chckatckarm();
    }
    else
    {
      RS.close(rs);
      showmainmenu();
    }
    RS.close(rs);
  }
  
  public static void deletesave()
    throws Exception
  {
    RS.delete("data");
  }
  
  /**
   * Loads /0.png, /1.png and /2.png as resources into arimage, replacing the 1×1 placeholders made
   * in game(). Of these, only arimage[2] is drawn, on the about screen.
   */
  public static void resloading()
    throws Exception
  {
    i = 0;
    while (2 >= i)
    {
      arimage[i] = Image.createImage("/" + i + ".png");
      i++;
    }
  }
  
  public static void showaboutscr()
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    // Centres the image. Example: on a 240×320 screen a 100×50 image gives xposic 120 − 50 = 70
    // and yposic 160 − 25 = 135.
    xposic = (scrw / 2 - arimage[2].getWidth() / 2);
    yposic = (scrh / 2 - arimage[2].getHeight() / 2);
    graphics.drawImage(arimage[2], xposic, yposic, 20);
    Lib_font32.color(255, 0, 100, 255);
    Lib_font32.textwindow(0, 0, scrw, scrh);
    itexth = Lib_font32.format("Автор Kelmor. Сохранение в спальном мешке.", 0);
    Lib_font32.drawtextwindow();
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      int key = lastkey;
      lastkey = 0;
      if ((key != 0 ? canvas.getGameAction(key) : 0) == FIRE) {
        showmainmenu();
      }
    }
  }
  
  /**
   * Spell picker shown as a List during a fight. An unlearned choice shows a 3-second notice and
   * reopens the picker. A learned spell with enough mana applies its effect and goes back to
   * gobattle, which redraws and tests for victory. Fireball costs 10 mana for 30 damage, heal 20
   * mana for 50 life, and curse 40 mana for 80 damage. Unlike a strike, a cast brings no enemy
   * hit.
   */
  public static void castmagic()
    throws Exception
  {
    // Every List menu follows the same steps: build a new List, make it current, set FW.fw as
    // listener, append the labels, add cmdgo, then poll FW.lastcommand every 100 ms until it is
    // that exact cmdgo instance. Clearing FW.lastcommand after each read keeps a GO meant for one
    // menu from selecting in the next.
    FW.list = new List("Выбор умения", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (3 >= i)
    {
      aritem[i] = FW.list.append(armagic[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    // Wait for the GO command
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    // The index is read only after GO, so moving the highlight alone selects nothing.
    itemmenu = FW.list.getSelectedIndex();
    if (((itemmenu == 0 ? 1 : 0) & (bmag1 == 0 ? 1 : 0)) != 0)
    {
      Display.getDisplay(FW.fw).setCurrent(canvas);
      FW.current = canvas;
      cls();
      graphics.setColor(100, 10, 10);
      graphics.drawString(new StringBuffer().append("Навык ").append("Фаербол").toString() + " не изучен", 10, 10, 20);
      canvas.repaint();
      canvas.serviceRepaints();
      Thread.sleep(3000L);
      castmagic();
    }
    if (((itemmenu == 1 ? 1 : 0) & (bmag2 == 0 ? 1 : 0)) != 0)
    {
      Display.getDisplay(FW.fw).setCurrent(canvas);
      FW.current = canvas;
      cls();
      graphics.setColor(100, 10, 10);
      graphics.drawString(new StringBuffer().append("Навык ").append("Лечение").toString() + " не изучен", 10, 10, 20);
      canvas.repaint();
      canvas.serviceRepaints();
      Thread.sleep(3000L);
      castmagic();
    }
    if (((itemmenu == 2 ? 1 : 0) & (bmag3 == 0 ? 1 : 0)) != 0)
    {
      Display.getDisplay(FW.fw).setCurrent(canvas);
      FW.current = canvas;
      cls();
      graphics.setColor(100, 10, 10);
      graphics.drawString(new StringBuffer().append("Навык ").append("Проклятие").toString() + " не изучен", 10, 10, 20);
      canvas.repaint();
      canvas.serviceRepaints();
      Thread.sleep(3000L);
      castmagic();
    }
    // mana > 9 means at least the 10 the spell costs. Example: a fireball on a rat at 60 life
    // leaves it at 30, and the hero's mana goes from 30 to 20.
    if (((itemmenu == 0 ? 1 : 0) & (bmag1 == 1 ? 1 : 0) & (mana > 9 ? 1 : 0)) != 0)
    {
      enemylife -= 30;
      mana -= 10;
      gobattle();
    }
    // Healing adds 50 to life and costs at least 20 mana; the enemy's life is untouched.
    if (((itemmenu == 1 ? 1 : 0) & (bmag2 == 1 ? 1 : 0) & (mana > 19 ? 1 : 0)) != 0)
    {
      life += 50;
      mana -= 20;
      gobattle();
    }
    if (((itemmenu == 2 ? 1 : 0) & (bmag3 == 1 ? 1 : 0) & (mana > 39 ? 1 : 0)) != 0)
    {
      enemylife -= 80;
      mana -= 40;
      gobattle();
    }
    // Back, or not enough mana: return to the fight
    gobattle();
  }
  
  /**
   * Shows the defeat message for 3 seconds and then opens the main menu. No state is reset or
   * saved here, so continuing from the menu loads the last save made in the sleeping bag.
   */
  public static void gameover()
    throws Exception
  {
    cls();
    graphics.setColor(150, 10, 10);
    graphics.drawString("Поражение! :(", 10, 10, 20);
    canvas.repaint();
    canvas.serviceRepaints();
    Thread.sleep(3000L);
    showmainmenu();
  }
  
  /**
   * Tests the level thresholds in rising order, each branch requiring exp > nextlvl at one exact
   * level. A branch that fires raises level and nextlvl, so later branches can fire in the same
   * call. Example: a human at level 0 (nextlvl 100) with exp 300 reaches level 1 (nextlvl 250),
   * then level 2 (nextlvl 450), and stops there. Each step adds 10 fulllife, 5 or 10 fullmana, 1
   * power and 1 personalprotect; life and mana do not change.
   */
  public static void lvluphero()
    throws Exception
  {
    // At level 0, nextlvl is the race value set in showmenurasa, from 100 to 150, so the first
    // level needs 101 to 151 experience.
    if (((exp > nextlvl ? 1 : 0) & (level != 0 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 1;
      nextlvl = 250;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 1 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 10;
      power++;
      personalprotect++;
      level = 2;
      nextlvl = 450;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 2 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 3;
      nextlvl = 700;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 3 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 4;
      nextlvl = 1000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 4 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 5;
      nextlvl = 1500;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 5 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 10;
      power++;
      personalprotect++;
      level = 6;
      nextlvl = 2000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 6 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 7;
      nextlvl = 3000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 7 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 8;
      nextlvl = 3200;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 8 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 9;
      nextlvl = 4000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 9 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 10;
      power++;
      personalprotect++;
      level = 10;
      nextlvl = 5000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 10 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 10;
      power++;
      personalprotect++;
      level = 11;
      nextlvl = 10000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 11 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 12;
      nextlvl = 17000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 12 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 13;
      nextlvl = 27000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 13 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 14;
      nextlvl = 38000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 14 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 15;
      nextlvl = 50000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 15 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 16;
      nextlvl = 65000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 16 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 17;
      nextlvl = 80000;
    }
    if (((exp > nextlvl ? 1 : 0) & (level != 17 ? 0 : 1)) != 0)
    {
      fulllife += 10;
      fullmana += 5;
      power++;
      personalprotect++;
      level = 18;
      nextlvl = 100000;
    }
    // Past level 18, with exp above 100000, the save is deleted and newgame resets progress; race,
    // class, life and mana stay as they are. The method then returns to victory, which continues
    // to the arena menu.
    if (((exp > nextlvl ? 1 : 0) & (level != 18 ? 0 : 1)) != 0)
    {
      deletesave();
      newgame();
      showmsg("Game Over! У вашего персонажа случился сердечный приступ! Сохранения успешно удалены ;) Все параметры сброшены");
      Thread.sleep(3000L);
    }
  }
  
  /**
   * Shows the rewards for the defeated enemy and waits for FIRE. id follows the araren order used
   * by menuarena, and rewards rise from 15 copper and 10 experience for id 0 to 500 copper and 300
   * experience for id 7. An id outside 0..7 matches no branch and reuses the previous enemygold
   * and expenemy.
   */
  public static void victory(int id, String nameenemy)
    throws Exception
  {
    cls();
    graphics.setColor(49, 49, 49);
    graphics.drawString("" + nameenemy + " повержен!", 10, 12, 20);
    if ((id == 0 ? 1 : 0) != 0)
    {
      enemygold = 15;
      expenemy = 10;
    }
    if ((id == 1 ? 1 : 0) != 0)
    {
      enemygold = 30;
      expenemy = 20;
    }
    if ((id == 2 ? 1 : 0) != 0)
    {
      enemygold = 60;
      expenemy = 40;
    }
    if ((id == 3 ? 1 : 0) != 0)
    {
      enemygold = 100;
      expenemy = 80;
    }
    if ((id == 4 ? 1 : 0) != 0)
    {
      enemygold = 150;
      expenemy = 120;
    }
    if ((id == 5 ? 1 : 0) != 0)
    {
      enemygold = 200;
      expenemy = 160;
    }
    if ((id == 6 ? 1 : 0) != 0)
    {
      enemygold = 350;
      expenemy = 200;
    }
    if ((id == 7 ? 1 : 0) != 0)
    {
      enemygold = 500;
      expenemy = 300;
    }
    graphics.drawString(new StringBuffer().append("Медяков получено: ").append(enemygold).toString(), 10, 24, 20);
    coppercoins += enemygold;
    graphics.drawString(new StringBuffer().append("Опыта получено: ").append(expenemy).toString(), 10, 36, 20);
    exp += expenemy;
    // The shift binds tighter than &, so the mask is 0x7FFFFFFF. It clears the sign bit, and % 4
    // then gives 0 to 3. Value 0 drops nothing, while 1, 2 and 3 add one wood, iron or meat, each
    // about a quarter of the time.
    rnddrop = (RNG.nextInt() & 0xFFFFFFFF >>> 1) % 4;
    if ((rnddrop == 1 ? 1 : 0) != 0)
    {
      wood += 1;
      graphics.drawString(new StringBuffer().append(new StringBuffer().append("Ресурс ").append("Древесина: ").toString()).append("получен").toString(), 10, 48, 20);
    }
    if ((rnddrop == 2 ? 1 : 0) != 0)
    {
      iron += 1;
      graphics.drawString(new StringBuffer().append(new StringBuffer().append("Ресурс ").append("Железо: ").toString()).append("получен").toString(), 10, 48, 20);
    }
    if ((rnddrop == 3 ? 1 : 0) != 0)
    {
      meat += 1;
      graphics.drawString(new StringBuffer().append(new StringBuffer().append("Ресурс ").append("Еда: ").toString()).append("получен").toString(), 10, 48, 20);
    }
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      // lvluphero must run before checkweapon and chckatckarm, because it raises power and
      // personalprotect, and attack and totalprotect are summed from them.
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE)
      {
        lvluphero();
        checkweapon();
        chckatckarm();
        menuarena();
      }
    }
  }
  
  /**
   * Fight screen. Each pass of the outer loop refreshes the gear stats, redraws both sides and
   * only then tests the end of the fight, so a strike's result is on screen before victory or
   * gameover takes over. The enemy's numbers come from newenemy, and life carries over from fight
   * to fight until the tavern or a heal restores it.
   */
  public static void gobattle()
    throws Exception
  {
    // A strike leaves the key loop for the top of this one, which redraws the fight.
    for (;;)
    {
      Display.getDisplay(FW.fw).setCurrent(canvas);
      FW.current = canvas;
      checkweapon();
      chckatckarm();
      cls();
      graphics.setColor(0, 100, 199);
      graphics.drawString(new StringBuffer().append(enemyname).append(": ").append(enemylife).append('/').append(enemyfulllife).toString(), 10, 0, 20);
      graphics.drawString(new StringBuffer().append("Вы: ").append(life).append('/').append(fulllife).toString(), 10, 12, 20);
      graphics.drawString(new StringBuffer().append(new StringBuffer().append("Урон от ").append(enemyname).toString()).append(": ").append(enemydamage).toString(), 10, 24, 20);
      graphics.drawString(new StringBuffer().append("Ваш урон: ").append(attack).toString(), 10, 36, 20);
      graphics.drawString(new StringBuffer().append("Уровень защиты: ").append(totalprotect).toString(), 10, 48, 20);
      graphics.drawString(new StringBuffer().append("Уровень энергии: ").append(mana).append('/').append(fullmana).toString(), 10, 60, 20);
      graphics.drawString("1 - Ударить", 10, 72, 20);
      graphics.drawString("2 - Магия", 10, 84, 20);
      graphics.drawString("3 - Сбежать", 10, 96, 20);
      canvas.repaint();
      canvas.serviceRepaints();
      // The enemy is tested before the player. When one exchange brings both to 0, it counts as a
      // victory. A spell can take the enemy below 0.
      if ((enemylife > 0 ? 0 : 1) != 0) {
        victory(enemyid, enemyname);
      }
      if ((life == 0 ? 1 : 0) != 0) {
        gameover();
      }
      // '1' strikes, '2' opens the spell list, '3' flees
      for (;;)
      {
        Thread.sleep(100L);
        itemmenu = lastkey;
        lastkey = 0;
        if ((itemmenu != KEY_NUM1 ? 0 : 1) != 0)
        {
          // Each strike applies the enemy's hit first, then the player's. Both are clamped to 0
          // because the hero's check above compares with exactly 0.
          life -= enemyfulldamage;
          if ((life > 0 ? 0 : 1) != 0) {
            life = 0;
          }
          enemylife -= attack;
          if ((enemylife > 0 ? 0 : 1) != 0) {
            enemylife = 0;
          }
          // Example: with enemyfulldamage 9, attack 13, life 100 and a rat at 60, four strikes
          // leave the hero at 64 and the rat at 8. The fifth takes the hero to 55 and the rat to
          // 0, and the redraw then leads to victory.
          break;
        }
        if ((itemmenu != KEY_NUM2 ? 0 : 1) != 0) {
          castmagic();
        }
        if ((itemmenu != KEY_NUM3 ? 0 : 1) != 0) {
          // Fleeing goes straight to the town menu with life as it is. The enemy's numbers stay
          // until the next newenemy call replaces them.
          menuvrid();
        }
      }
    }
  }
  
  /**
   * Sets up one fight and enters it. Example: a goblin with damage 35 against totalprotect 6 hits
   * for 29 per strike. Against totalprotect 40 the difference is −5, and the clamp below raises it
   * to 1, so every enemy deals at least 1 per strike.
   */
  public static void newenemy(int _damage, int _life, int _enemyid, String _name)
    throws Exception
  {
    // The gear stats are refreshed first, as gobattle does, so totalprotect counts every item.
    checkweapon();
    chckatckarm();
    enemydamage = _damage;
    enemyfulldamage = (enemydamage - totalprotect);
    if ((enemyfulldamage > 0 ? 0 : 1) != 0) {
      enemyfulldamage = 1;
    }
    enemylife = _life;
    enemyfulllife = _life;
    enemyname = new String(_name);
    enemyid = _enemyid;
    gobattle();
  }
  
  /**
   * Assigns the race's base stats, then opens the class choice. Some races also set an item-slot
   * field: indexes 0 and 1 set bodyprotect 1, index 2 footprotect 1, index 3 damag 1, and index 4
   * damag 1 and headprotect 1. Because these live in slot fields, checkweapon overwrites them as
   * soon as an item of that slot is bought.
   */
  public static void showmenurasa()
    throws Exception
  {
    FW.list = new List("Выбери расу", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (8 >= i)
    {
      aritem[i] = FW.list.append(arrasa[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    // Each race branch ends in showmenuclass, which does not come back here, so at most one branch
    // runs per selection.
    if ((itemmenu != 0 ? 0 : 1) != 0)
    {
      fulllife = 100;
      fullmana = 20;
      power = 10;
      personalprotect = 2;
      bodyprotect = 1;
      nextlvl = 100;
      srasa = new String("Человек");
      showmenuclass();
    }
    if ((itemmenu != 1 ? 0 : 1) != 0)
    {
      fulllife = 100;
      fullmana = 30;
      power = 10;
      personalprotect = 0;
      bodyprotect = 1;
      nextlvl = 100;
      srasa = new String("Эльф");
      showmenuclass();
    }
    if ((itemmenu != 2 ? 0 : 1) != 0)
    {
      fulllife = 110;
      fullmana = 15;
      power = 9;
      personalprotect = 0;
      footprotect = 1;
      nextlvl = 120;
      srasa = new String("Орк");
      showmenuclass();
    }
    if ((itemmenu != 3 ? 0 : 1) != 0)
    {
      fulllife = 130;
      fullmana = 10;
      power = 12;
      personalprotect = 1;
      damag = 1;
      nextlvl = 100;
      srasa = new String("Мертвец");
      showmenuclass();
    }
    if ((itemmenu != 4 ? 0 : 1) != 0)
    {
      fulllife = 125;
      fullmana = 5;
      power = 12;
      personalprotect = 4;
      damag = 1;
      headprotect = 1;
      nextlvl = 150;
      srasa = new String("Гном");
      showmenuclass();
    }
    if ((itemmenu != 5 ? 0 : 1) != 0)
    {
      fulllife = 85;
      fullmana = 25;
      power = 14;
      personalprotect = 3;
      nextlvl = 125;
      srasa = new String("Мутант");
      showmenuclass();
    }
    if ((itemmenu != 6 ? 0 : 1) != 0)
    {
      fulllife = 120;
      fullmana = 10;
      power = 12;
      personalprotect = 3;
      nextlvl = 115;
      srasa = new String("Северный человек");
      showmenuclass();
    }
    if ((itemmenu != 7 ? 0 : 1) != 0)
    {
      fulllife = 115;
      fullmana = 0;
      power = 11;
      personalprotect = 2;
      nextlvl = 120;
      srasa = new String("Пещерный орк");
      showmenuclass();
    }
    // Back returns to the main menu. newgame has already reset progress before this menu opened.
    if ((itemmenu != 8 ? 0 : 1) != 0) {
      showmainmenu();
    }
  }
  
  /**
   * Adds class bonuses to the race stats and fills life and mana to the new maxima. Example: a
   * human (fulllife 100, fullmana 20, power 10, personalprotect 2) choosing index 0 ends with life
   * 100, fullmana and mana 30, power 13 and personalprotect 5. Some classes subtract
   * personalprotect, so it can go below zero: an elf (0) choosing index 5 gets −4.
   */
  public static void showmenuclass()
    throws Exception
  {
    FW.list = new List("Выбери класс", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (8 >= i)
    {
      aritem[i] = FW.list.append(arclas[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    if ((itemmenu != 0 ? 0 : 1) != 0)
    {
      life = fulllife;
      // The compound assignment raises fullmana and gives mana the new value in one step. Branches
      // that add 0 still set mana to fullmana.
      mana = (fullmana += 10);
      power += 3;
      personalprotect += 3;
      sclas = new String("Воин");
      menuloc();
    }
    if ((itemmenu != 1 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 0);
      power += 2;
      personalprotect += 4;
      sclas = new String("Рыцарь");
      menuloc();
    }
    if ((itemmenu != 2 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 30);
      power -= 1;
      personalprotect -= 1;
      sclas = new String("Маг");
      menuloc();
    }
    if ((itemmenu != 3 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 0);
      power += 4;
      personalprotect += 2;
      sclas = new String("Паладин");
      menuloc();
    }
    if ((itemmenu != 4 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 25);
      power += 3;
      personalprotect += 1;
      sclas = new String("Мастер");
      menuloc();
    }
    if ((itemmenu != 5 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 70);
      power += 1;
      personalprotect -= 4;
      sclas = new String("Магистр");
      menuloc();
    }
    if ((itemmenu != 6 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 40);
      power += 3;
      personalprotect -= 2;
      sclas = new String("Некромант");
      menuloc();
    }
    if ((itemmenu != 7 ? 0 : 1) != 0)
    {
      life = fulllife;
      mana = (fullmana += 50);
      power += 2;
      personalprotect -= 4;
      sclas = new String("Красный маг");
      menuloc();
    }
    if ((itemmenu != 8 ? 0 : 1) != 0) {
      showmenurasa();
    }
  }
  
  /**
   * Draws text over a cleared full screen and returns at once. Callers sleep afterwards so the
   * message stays readable, then move to the next screen.
   */
  public static void showmsg(String endtext)
    throws Exception
  {
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    cls();
    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, scrw, scrh);
    Lib_font32.color(255, 0, 100, 255);
    Lib_font32.textwindow(0, 0, scrw, scrh);
    itexth = Lib_font32.format(endtext, 0);
    Lib_font32.drawtextwindow();
    canvas.repaint();
    canvas.serviceRepaints();
  }
  
  /**
   * pstr is the y coordinate of the line. Shops pass the line under their last item, 12 pixels per
   * line; for example, 48 follows four items at 0, 12, 24 and 36.
   */
  public static void showcoins(int pstr)
    throws Exception
  {
    graphics.drawString(new StringBuffer().append("Серебро: ").append(silvercoins).append(", ").append("медяки: ").append(coppercoins).toString(), 10, pstr, 20);
  }
  
  /**
   * Main menu. New game resets progress and goes to race choice, continue loads the save and opens
   * the location menu, about shows the credits screen, and exit shuts the application down.
   */
  public static void showmainmenu()
    throws Exception
  {
    FW.list = new List("Legends of Warriors", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (3 >= i)
    {
      aritem[i] = FW.list.append(armenu[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    if ((itemmenu != 0 ? 0 : 1) != 0)
    {
      newgame();
      showmenurasa();
    }
    if ((itemmenu != 1 ? 0 : 1) != 0)
    {
      // If no save exists, loadgame opens the main menu itself, so menuloc is reached here only
      // after a load.
      loadgame();
      menuloc();
    }
    if ((itemmenu != 2 ? 0 : 1) != 0) {
      showaboutscr();
    }
    if ((itemmenu != 3 ? 0 : 1) != 0)
    {
      FW.fw.destroyApp(true);
      
      // Joining the current thread waits for that thread's own end, so the game thread blocks here
      // after destroyApp rather than going on into the lines below.
      Thread.currentThread().join();
      Thread.sleep(1000L);
    }
  }
  
  /**
   * Hero menu. ihero keeps this menu's selection apart from itemmenu, and each entry opens a
   * screen whose FIRE key leads back here.
   */
  public static void menuhero()
    throws Exception
  {
    FW.list = new List("Герой", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (4 >= i)
    {
      aritem[i] = FW.list.append(arhero[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    ihero = FW.list.getSelectedIndex();
    if ((ihero != 0 ? 0 : 1) != 0) {
      menuharacter();
    }
    if ((ihero != 1 ? 0 : 1) != 0) {
      menuodezhka();
    }
    if ((ihero != 2 ? 0 : 1) != 0) {
      menuresy();
    }
    if ((ihero != 3 ? 0 : 1) != 0) {
      sleepbag();
    }
    if ((ihero != 4 ? 0 : 1) != 0) {
      menuvrid();
    }
  }
  
  /**
   * Recomputes gear before drawing, so the attack and protection shown match the equipped items
   * and current level.
   */
  public static void menuharacter()
    throws Exception
  {
    checkweapon();
    chckatckarm();
    cls();
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    graphics.setColor(49, 49, 49);
    graphics.drawString(new StringBuffer().append("Здоровье: ").append(life).toString() + '/' + fulllife, 10, 0, 20);
    graphics.drawString(new StringBuffer().append("Мана: ").append(mana).toString() + '/' + fullmana, 10, 12, 20);
    graphics.drawString(new StringBuffer().append("Атака: ").append(attack).toString(), 10, 24, 20);
    graphics.drawString(new StringBuffer().append("Защита: ").append(totalprotect).toString(), 10, 36, 20);
    graphics.drawString(new StringBuffer().append("Уровень: ").append(level).toString(), 10, 48, 20);
    graphics.drawString(new StringBuffer().append("Опыт: ").append(exp).toString() + '/' + nextlvl, 10, 60, 20);
    graphics.drawString(new StringBuffer().append("Раса: ").append(srasa).toString(), 10, 72, 20);
    graphics.drawString(new StringBuffer().append("Класс: ").append(sclas).toString(), 10, 84, 20);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE) {
        menuhero();
      }
    }
  }
  
  /**
   * Recomputes the gear first, so the names come from checkweapon's current view of the item
   * levels.
   */
  public static void menuodezhka()
    throws Exception
  {
    checkweapon();
    chckatckarm();
    cls();
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    graphics.setColor(49, 49, 49);
    // Lines go weapon, armor, helmet, shoes, so arshmot[3] is printed before arshmot[2].
    graphics.drawString(new StringBuffer().append("Оружие: ").append(arshmot[0]).toString(), 10, 0, 20);
    graphics.drawString(new StringBuffer().append("Броня: ").append(arshmot[1]).toString(), 10, 12, 20);
    graphics.drawString(new StringBuffer().append("Шлем: ").append(arshmot[3]).toString(), 10, 24, 20);
    graphics.drawString(new StringBuffer().append("Обувь: ").append(arshmot[2]).toString(), 10, 36, 20);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE) {
        menuhero();
      }
    }
  }
  
  /**
   * Shows resources and coins as they stand. Nothing here changes state, and FIRE returns to the
   * hero menu.
   */
  public static void menuresy()
    throws Exception
  {
    cls();
    Display.getDisplay(FW.fw).setCurrent(canvas);
    FW.current = canvas;
    graphics.setColor(49, 49, 49);
    graphics.drawString(new StringBuffer().append("Древесина: ").append(wood).toString(), 10, 0, 20);
    graphics.drawString(new StringBuffer().append("Железо: ").append(iron).toString(), 10, 12, 20);
    graphics.drawString(new StringBuffer().append("Еда: ").append(meat).toString(), 10, 24, 20);
    graphics.drawString(new StringBuffer().append("Серебро: ").append(silvercoins).append(", ").append("медяки: ").append(coppercoins).toString(), 10, 36, 20);
    canvas.repaint();
    canvas.serviceRepaints();
    for (;;)
    {
      Thread.sleep(100L);
      itemmenu = lastkey;
      lastkey = 0;
      if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE) {
        menuhero();
      }
    }
  }
  
  /**
   * The only caller of savegame, so progress is kept only by resting here. The save is written
   * before the message is shown.
   */
  public static void sleepbag()
    throws Exception
  {
    savegame();
    showmsg("Ты спишь, жди.");
    Thread.sleep(3000L);
    menuhero();
  }
  
  /**
   * Arena list in araren order. Each entry passes damage, life, id and name to newenemy. Damage
   * rises from 15 (id 0) to 150 (id 7) and life from 60 to 1000, and the id chooses the reward in
   * victory.
   */
  public static void menuarena()
    throws Exception
  {
    FW.list = new List("Арена", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (8 >= i)
    {
      aritem[i] = FW.list.append(araren[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    if ((itemmenu != 0 ? 0 : 1) != 0) {
      // Rat: damage 15, life 60, id 0. With totalprotect 6 it hits for 9 per strike.
      newenemy(15, 60, 0, araren[0]);
    }
    if ((itemmenu != 1 ? 0 : 1) != 0) {
      newenemy(35, 100, 1, araren[1]);
    }
    if ((itemmenu != 2 ? 0 : 1) != 0) {
      newenemy(45, 150, 2, araren[2]);
    }
    if ((itemmenu != 3 ? 0 : 1) != 0) {
      newenemy(55, 200, 3, araren[3]);
    }
    if ((itemmenu != 4 ? 0 : 1) != 0) {
      newenemy(65, 350, 4, araren[4]);
    }
    if ((itemmenu != 5 ? 0 : 1) != 0) {
      newenemy(80, 480, 5, araren[5]);
    }
    if ((itemmenu != 6 ? 0 : 1) != 0) {
      newenemy(100, 600, 6, araren[6]);
    }
    if ((itemmenu != 7 ? 0 : 1) != 0) {
      newenemy(150, 1000, 7, araren[7]);
    }
    if ((itemmenu != 8 ? 0 : 1) != 0) {
      menuvrid();
    }
  }
  
  /**
   * Magic master's menu. Meditation sets mana to fullmana at no cost, then shows this menu again
   * after 3 seconds.
   */
  public static void menumagistr()
    throws Exception
  {
    FW.list = new List("Магистр", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (3 >= i)
    {
      aritem[i] = FW.list.append(armags[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    if ((itemmenu != 0 ? 0 : 1) != 0) {
      converter();
    }
    if ((itemmenu != 1 ? 0 : 1) != 0) {
      magicup();
    }
    if ((itemmenu != 2 ? 0 : 1) != 0)
    {
      mana = fullmana;
      showmsg("Ты медитируешь");
      Thread.sleep(3000L);
      menumagistr();
    }
    if ((itemmenu != 3 ? 0 : 1) != 0) {
      menuvrid();
    }
  }
  
  /**
   * Trader menu: indexes 0 to 3 open the item shops, 4 is the sword quest driven by bquest2 and
   * iron, and 5 goes back to town.
   */
  public static void menutrader()
    throws Exception
  {
    FW.list = new List("Торговец", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (5 >= i)
    {
      aritem[i] = FW.list.append(artrad[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    if ((itemmenu != 0 ? 0 : 1) != 0) {
      buyweapon();
    }
    if ((itemmenu != 1 ? 0 : 1) != 0) {
      buyarmor();
    }
    if ((itemmenu != 2 ? 0 : 1) != 0) {
      buyshoes();
    }
    if ((itemmenu != 3 ? 0 : 1) != 0) {
      buyhealmet();
    }
    // bquest2: 0 means the offer has not been made, 1 means it has, and 2 means the sword was
    // handed over, after which Работа shows the list again. The recursive menutrader() call never
    // returns, so the bquest2 == 1 branches below cannot fire in the same pass that sets it.
    if (((itemmenu == 4 ? 1 : 0) & (bquest2 == 0 ? 1 : 0)) != 0)
    {
      showmsg("За 30 слитков железа получишь лучший меч, его нигде не купишь");
      bquest2 = 1;
      Thread.sleep(3000L);
      menutrader();
    }
    if (((itemmenu == 4 ? 1 : 0) & (bquest2 == 1 ? 1 : 0) & (iron > 29 ? 1 : 0)) != 0)
    {
      showmsg("Как и договаривались, держи меч!");
      // Level 5 is the one checkweapon maps to damage 25. Setting it here and recomputing gives
      // the new weapon at once.
      lvlofweapon = 5;
      iron -= 30;
      bquest2 = 2;
      Thread.sleep(3000L);
      
      checkweapon();
      chckatckarm();
      menutrader();
    }
    if (((itemmenu == 4 ? 1 : 0) & (bquest2 == 1 ? 1 : 0) & (iron > 29 ? 0 : 1)) != 0)
    {
      showmsg("Всего лишь 30 слитков и меч твой");
      Thread.sleep(3000L);
      menutrader();
    }
    if (((itemmenu == 4 ? 1 : 0) & (bquest2 == 2 ? 1 : 0)) != 0) {
      menutrader();
    }
    if ((itemmenu != 5 ? 0 : 1) != 0) {
      menuvrid();
    }
  }
  
  /**
   * Tavern. Eating costs 10 copper and sets life to fulllife. The work quest stays at bquest1 == 1
   * after each delivery, so every 10 meat can be traded for 4 silver again and again.
   */
  public static void menutaverna()
    throws Exception
  {
    FW.list = new List("Таверна", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (2 >= i)
    {
      aritem[i] = FW.list.append(artave[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    itemmenu = FW.list.getSelectedIndex();
    // coppercoins > 9 means at least the 10 copper the meal costs. The next branch covers fewer
    // than 10.
    if (((itemmenu != 0 ? 0 : 1) & (coppercoins > 9 ? 1 : 0)) != 0)
    {
      showmsg("Заплатив 10 монет, ты неплохо подкрепился");
      coppercoins -= 10;
      life = fulllife;
      Thread.sleep(3000L);
      menutaverna();
    }
    if (((itemmenu != 0 ? 0 : 1) & (coppercoins > 9 ? 0 : 1)) != 0)
    {
      showmsg("Бесплатно не кормлю!");
      Thread.sleep(3000L);
      menutaverna();
    }
    if (((itemmenu == 1 ? 1 : 0) & (bquest1 == 0 ? 1 : 0)) != 0)
    {
      showmsg("Хь, принеси мне 10 кусков мяса, получишь монет");
      bquest1 = 1;
      Thread.sleep(3000L);
      menutaverna();
    }
    // Example: with 23 meat, one delivery leaves 13 meat and adds 4 silver. A second delivery
    // needs the count back at 10 or more.
    if (((itemmenu == 1 ? 1 : 0) & (bquest1 == 1 ? 1 : 0) & (meat > 9 ? 1 : 0)) != 0)
    {
      showmsg("Спасибо, держи деньги. Принеси еще");
      meat -= 10;
      silvercoins += 4;
      Thread.sleep(3000L);
      menutaverna();
    }
    if (((itemmenu == 1 ? 1 : 0) & (bquest1 == 1 ? 1 : 0) & (meat > 9 ? 0 : 1)) != 0)
    {
      showmsg("Я жду мясо...");
      Thread.sleep(3000L);
      menutaverna();
    }
    if ((itemmenu != 2 ? 0 : 1) != 0) {
      menuvrid();
    }
  }
  
  /**
   * Town hub. ivrid keeps this menu's selection, and each entry opens a screen whose back item
   * returns here. The last entry goes back to the location menu.
   */
  public static void menuvrid()
    throws Exception
  {
    FW.list = new List("Вридорг", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (5 >= i)
    {
      aritem[i] = FW.list.append(arvrid[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    ivrid = FW.list.getSelectedIndex();
    if ((ivrid != 0 ? 0 : 1) != 0) {
      menuhero();
    }
    if ((ivrid != 1 ? 0 : 1) != 0) {
      menutaverna();
    }
    if ((ivrid != 2 ? 0 : 1) != 0) {
      menutrader();
    }
    if ((ivrid != 3 ? 0 : 1) != 0) {
      menumagistr();
    }
    if ((ivrid != 4 ? 0 : 1) != 0) {
      menuarena();
    }
    if ((ivrid != 5 ? 0 : 1) != 0) {
      menuloc();
    }
  }
  
  /**
   * Any wrong answer ends the sage quest. bquest4 becomes 1 just as on success, so the riddle is
   * offered only once per game.
   */
  public static void failmudrec()
    throws Exception
  {
    cls();
    Lib_font32.color(255, 0, 100, 255);
    Lib_font32.textwindow(0, 0, scrw, scrh);
    itexth = Lib_font32.format("Не угадал, удача прошла мимо", 0);
    Lib_font32.drawtextwindow();
    canvas.repaint();
    canvas.serviceRepaints();
    
    Thread.sleep(3000L);
    bquest4 = 1;
    menuloc();
  }
  
  /**
   * Location menu. Index 0 enters the town, 1 is the goblin's wood trade and 2 is the sage's
   * riddle. iland keeps this selection.
   */
  public static void menuloc()
    throws Exception
  {
    FW.list = new List("Местность", List.IMPLICIT);
    Display.getDisplay(FW.fw).setCurrent(FW.list);
    FW.current = FW.list;
    FW.list.setCommandListener(FW.fw);
    
    i = 0;
    while (2 >= i)
    {
      aritem[i] = FW.list.append(arloca[i], null);
      i++;
    }
    FW.current.addCommand(cmdgo);
    do
    {
      Thread.sleep(100L);
      cmdclick = FW.lastcommand;
      FW.lastcommand = null;
    } while (cmdclick != cmdgo);
    iland = FW.list.getSelectedIndex();
    if ((iland != 0 ? 0 : 1) != 0) {
      menuvrid();
    }
    // The first visit only makes the offer. Trades start from the next visit, once bquest3 is 1.
    if (((iland == 1 ? 1 : 0) & (bquest3 == 0 ? 1 : 0)) != 0)
    {
      showmsg("Гоблин: принеси мне 20 дерева, дам серебро");
      bquest3 = 1;
      Thread.sleep(3000L);
      menuloc();
    }
    if (((iland == 1 ? 1 : 0) & (bquest3 == 1 ? 1 : 0) & (wood <= 19 ? 1 : 0)) != 0)
    {
      showmsg("1 серебр. монета за 20 древесины");
      Thread.sleep(3000L);
      menuloc();
    }
    if (((iland == 1 ? 1 : 0) & (bquest3 == 1 ? 1 : 0) & (wood > 19 ? 1 : 0)) != 0)
    {
      showmsg("Спасибо, принеси еще, я заплачу");
      wood -= 20;
      silvercoins += 1;
      // Resetting bquest3 to 0 makes the next visit repeat the offer before another trade. Each 20
      // wood therefore brings 1 silver, one trade per two visits.
      bquest3 = 0;
      Thread.sleep(3000L);
      menuloc();
    }
    if (((iland == 2 ? 1 : 0) & (bquest4 == 0 ? 1 : 0)) != 0)
    {
      showmsg("Мудрец: Я дам тебе сапоги, если отгадаешь загадку");
      // Waits for FIRE to dismiss the sage's offer. Number keys pressed here are read and thrown
      // away.
      for (;;)
      {
        Thread.sleep(100L);
        itemmenu = lastkey;
        lastkey = 0;
        if ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) == FIRE)
        {
          showmsg("Имя захватчика Вридорга в Fantasy Reign 1 от Kelmor?");
          // Wait for a new FIRE press before showing the answers
          itemmenu = 0;
          while ((itemmenu != 0 ? canvas.getGameAction(itemmenu) : 0) != FIRE)
          {
            Thread.sleep(100L);
            itemmenu = lastkey;
            lastkey = 0;
          }
          showmsg("1 - Коргар, 2 - Толеф, 3 - Зорг, 4 - Воледар");
          for (;;)
          {
            Thread.sleep(100L);
            itemmenu = lastkey;
            lastkey = 0;
            if ((itemmenu != KEY_NUM1 ? 0 : 1) != 0) {
              failmudrec();
            }
            if ((itemmenu != KEY_NUM2 ? 0 : 1) != 0) {
              failmudrec();
            }
            // Only answer 3 wins. footprotect is set to 4 directly while lvlofshoes is left as it
            // is, so checkweapon keeps this value and name only while lvlofshoes is 0. If shoes
            // were bought, its next run brings back the bought item's value and name.
            if ((itemmenu != KEY_NUM3 ? 0 : 1) != 0)
            {
              showmsg("Ты неплохо знаешь историю Тиверна, держи сапоги");
              Thread.sleep(3000L);
              bquest4 = 1;
              footprotect = 4;
              arshmot[2] = "Сапоги мудреца";
              menuloc();
            }
            if ((itemmenu != KEY_NUM4 ? 0 : 1) != 0) {
              failmudrec();
            }
          }
        }
      }
    }
    if (((iland == 2 ? 1 : 0) & (bquest4 == 1 ? 1 : 0)) != 0)
    {
      showmsg("Мудрец молчит...");
      Thread.sleep(3000L);
      menuloc();
    }
  }
  
  /**
   * Sets the game fields to starting values and allocates each label array with exactly the size
   * its initgame loop fills, for example 9 slots for arrasa's indexes 0..8. A shorter array would
   * throw ArrayIndexOutOfBoundsException there. The order matters: arrays first, then resloading
   * and initgame, which only fill them, then showmainmenu, which shows the labels.
   */
  public static void game()
    throws Exception
  {
    RNG = new Random();
    counters = new int[25];
    lastkey = 0;
    heldkey = 0;
    silvercoins = 0;
    coppercoins = 0;
    lvlofarmor = 0;
    lvlofweapon = 0;
    lvlofshoes = 0;
    lvlofhealmet = 0;
    wood = 0;
    iron = 0;
    meat = 0;
    level = 0;
    exp = 0;
    nextlvl = 0;
    bquest1 = 0;
    bquest2 = 0;
    bquest3 = 0;
    bquest4 = 0;
    bmag1 = 0;
    bmag2 = 0;
    bmag3 = 0;
    totalprotect = 0;
    bodyprotect = 0;
    footprotect = 0;
    headprotect = 0;
    personalprotect = 0;
    attack = 0;
    power = 0;
    damag = 0;
    i = 0;
    
    arshmot = new String[4];
    counters[0] = 0;
    // The do-while runs its body before testing, so counters[0] takes 0, 1, 2 and 3, giving four
    // empty strings.
    do
    {
      arshmot[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 3);
    armenu = new String[4];
    counters[0] = 0;
    do
    {
      armenu[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 3);
    arrasa = new String[9];
    counters[0] = 0;
    do
    {
      arrasa[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 8);
    arclas = new String[9];
    counters[0] = 0;
    do
    {
      arclas[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 8);
    arloca = new String[3];
    counters[0] = 0;
    do
    {
      arloca[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 2);
    arvrid = new String[6];
    counters[0] = 0;
    do
    {
      arvrid[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 5);
    arhero = new String[5];
    counters[0] = 0;
    do
    {
      arhero[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 4);
    artave = new String[3];
    counters[0] = 0;
    do
    {
      artave[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 2);
    artrad = new String[6];
    counters[0] = 0;
    do
    {
      artrad[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 5);
    armags = new String[4];
    counters[0] = 0;
    do
    {
      armags[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 3);
    araren = new String[9];
    counters[0] = 0;
    do
    {
      araren[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 8);
    armagic = new String[4];
    counters[0] = 0;
    do
    {
      armagic[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 3);
    arhara = new String[10];
    counters[0] = 0;
    do
    {
      arhara[counters[0]] = new String();
      counters[0] += 1;
    } while (counters[0] <= 9);
    // 11 slots, more than the 9 that the longest menus append.
    aritem = new int[11];
    arimage = new Image[3];
    counters[0] = 0;
    do
    {
      // 1×1 placeholders keep arimage non-null until resloading replaces them.
      arimage[counters[0]] = Image.createImage(1, 1);
      counters[0] += 1;
    } while (counters[0] <= 2);
    // Placeholders only. initgame replaces cmdgo with the command the menus add and compare
    // against, and cmdclick is overwritten by each menu's polling loop.
    cmdgo = new Command(new String(), Command.SCREEN, 1);
    cmdclick = new Command(new String(), Command.SCREEN, 1);
    life = 0;
    fulllife = 0;
    mana = 0;
    fullmana = 0;
    iland = 0;
    ivrid = 0;
    ihero = 0;
    itemmenu = 0;
    enemydamage = 0;
    enemyfulldamage = 0;
    enemylife = 0;
    enemyfulllife = 0;
    enemyid = 0;
    expenemy = 0;
    enemygold = 0;
    enemyname = new String();
    scrw = 0;
    scrh = 0;
    xposic = 0;
    yposic = 0;
    spretext = new String();
    srasa = new String();
    sclas = new String();
    soryzh = new String();
    sfoot = new String();
    shead = new String();
    sbody = new String();
    itexth = 0;
    rnddrop = 0;
    // 35 entries, one for each saved field in savegame (indexes 0..34).
    arindex = new int[35];
    
    resloading();
    initgame();
    showmainmenu();
    
    FW.fw.destroyApp(true);
  }
}
