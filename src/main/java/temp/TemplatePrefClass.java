/*
 * Keeps game settings, scores and a whole in-progress game in one record of a MIDP record store,
 * so they survive between runs. The constructor fills every field with defaults and then calls
 * load, which overwrites them from the stored record if one exists. save writes the same fields as
 * one byte record, in the same order, and replaces the previous record. newGame and resetDefaults
 * rebuild the per-game arrays, and computeScores turns the win and loss counts into a table with a
 * percentage column.
 */
package temp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class TemplatePrefClass
{
  /**
   * Both load and save open the store by this name. A different name would find an empty store and
   * start from defaults.
   */
  private static String storeName = "Master00002";
  private RecordStore rs;
  /**
   * Record id of the one saved record, or -1 while none is known. load sets it from the store, and
   * save uses it to delete the old record and then stores the id of the new one.
   */
  private int id = -1;
  /**
   * Fields initialize in declaration order, so music is computed when firstRun is already true and
   * starts false.
   */
  public boolean firstRun = true, music = !firstRun, gameInProgress, showGrid, placementValid, aiming = true;
  public int language = 1;
  /**
   * wins and losses hold three counts each and share the same index. scoreTable stays null until
   * computeScores builds it.
   */
  public int scoreTable[][], wins[], losses[];
  public boolean placing[];
  public byte level, player = 0, players, pieceIndex, lineDirection, aiTarget = 0;
  public byte[][][] boards, shots;
  public byte[] shipsLeft, targetRows, targetCols;
  public byte[] cursorRow, cursorCol;
  public byte[] misses;
  public byte[] weapon;
  public byte[][] shipOrientation, weaponLocked, weaponTurns, shipCol, shipRow, shipCellsLeft;
  public byte orientation;
  public byte aiHitRows[][];
  public byte aiHitCols[][];
  public byte aiHitCount[];

  public TemplatePrefClass()
  {
    // resetDefaults must run first because load fills the existing arrays in place and takes every
    // length from them. With null arrays, load would throw, the exception would be caught and
    // printed, and the fields would stay unset.
    resetDefaults(false);
    load();
  }

  public final void load()
  {
    int i, j, h, r, q;
    byte[] buffer;
    try
    {
      // The create flag is true, so a first launch gets an empty store. The enumeration then has
      // no element, the defaults stay, and id stays -1.
      rs = RecordStore.openRecordStore(storeName, true);
      RecordEnumeration re = rs.enumerateRecords(null, null, false);
      if (re.hasNextElement())
      {
        // Only the first enumerated record is read. save keeps a single record by deleting the old
        // one before it adds the new one.
        id = re.nextRecordId();
        buffer = rs.getRecord(id);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bais);
        // Each read must match the write at the same position in save. The record holds no
        // lengths, so every array must already have the size it had when the record was written.
        firstRun = dis.readBoolean();
        language = dis.readInt();
        music = dis.readBoolean();
        // When firstRun is true, only the three header fields are read and the rest stay at their
        // defaults, even though save always writes the full body.
        if (!firstRun)
        {
          gameInProgress = dis.readBoolean();
          for (i = 0; i < wins.length; i++)
          {
            wins[i] = dis.readInt();
          }
          for (i = 0; i < losses.length; i++)
          {
            losses[i] = dis.readInt();
          }
          for (i = 0; i < placing.length; i++)
          {
            placing[i] = dis.readBoolean();
          }
          showGrid = dis.readBoolean();
          placementValid = dis.readBoolean();
          // resetDefaults never assigns players, so it holds the byte default 0 until a record is
          // loaded.
          players = dis.readByte();
          player = dis.readByte();
          for (i = 0; i < boards.length; i++)
          {
            for (j = 0; j < boards[i].length; j++)
            {
              for (h = 0; h < boards[i][j].length; h++)
              {
                boards[i][j][h] = dis.readByte();
              }
            }
          }
          for (i = 0; i < shots.length; i++)
          {
            for (j = 0; j < shots[i].length; j++)
            {
              for (h = 0; h < shots[i][j].length; h++)
              {
                shots[i][j][h] = dis.readByte();
              }
            }
          }
          for (i = 0; i < cursorRow.length; i++)
          {
            cursorRow[i] = dis.readByte();
          }
          for (i = 0; i < cursorCol.length; i++)
          {
            cursorCol[i] = dis.readByte();
          }
          for (i = 0; i < weaponLocked.length; i++)
          {
            for (j = 0; j < weaponLocked[i].length; j++)
            {
              weaponLocked[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < weapon.length; i++)
          {
            weapon[i] = dis.readByte();
          }
          for (i = 0; i < weaponTurns.length; i++)
          {
            for (j = 0; j < weaponTurns[i].length; j++)
            {
              weaponTurns[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < misses.length; i++)
          {
            misses[i] = dis.readByte();
          }
          // orientation is also left alone by resetDefaults, so only a load changes it here.
          orientation = dis.readByte();
          for (i = 0; i < shipOrientation.length; i++)
          {
            for (j = 0; j < shipOrientation[i].length; j++)
            {
              shipOrientation[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipRow.length; i++)
          {
            for (j = 0; j < shipRow[i].length; j++)
            {
              shipRow[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipCol.length; i++)
          {
            for (j = 0; j < shipCol[i].length; j++)
            {
              shipCol[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipCellsLeft.length; i++)
          {
            for (j = 0; j < shipCellsLeft[i].length; j++)
            {
              shipCellsLeft[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipsLeft.length; i++)
          {
            shipsLeft[i] = dis.readByte();
          }
          pieceIndex = dis.readByte();
          level = dis.readByte();
          lineDirection = dis.readByte();
          for (i = 0; i < targetRows.length; i++)
          {
            targetRows[i] = dis.readByte();
          }
          for (i = 0; i < targetCols.length; i++)
          {
            targetCols[i] = dis.readByte();
          }
          aiming = dis.readBoolean();
          aiTarget = dis.readByte();
          for (q = 0; q < aiHitRows.length; q++)
          {
            // Rows are read with width shipLengths[0] - 1, matching the allocation in resetDefaults.
            // Changing shipLengths[0] changes the record size, and records saved before the change
            // no longer line up.
            for (r = 0; r < TemplateCanvas.shipLengths[0] - 1; r++)
            {
              aiHitRows[q][r] = dis.readByte();
            }
          }
          for (q = 0; q < this.aiHitCols.length; q++)
          {
            for (r = 0; r < TemplateCanvas.shipLengths[0] - 1; r++)
            {
              this.aiHitCols[q][r] = dis.readByte();
            }
          }
          for (q = 0; q < aiHitCount.length; q++)
          {
            aiHitCount[q] = dis.readByte();
          }
        }
        dis.close();
      }
    } catch (Exception ex)
    {
      // When a read fails, fields read before the failure keep their loaded values and the rest
      // keep their defaults.
      ex.printStackTrace();
    } finally
    {
      // Closed also with an empty store or when loading fails part way.
      try
      {
        rs.closeRecordStore();
      } catch (Exception ex)
      {
      }
    }
  }

  public final void save()
  {
    // get the byte array representation for it
    byte[] buffer;
    // The whole record is built in memory first, so the store sees one addRecord call with the
    // finished bytes.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // wrap a data output stream around it:
    DataOutputStream dos = new DataOutputStream(baos);
    int i, j, h, r, q;
    try
    {
      // rs is reopened on every save and closed in the finally block, so it is open only during a
      // load or a save.
      rs = RecordStore.openRecordStore(storeName, true);
      // write data into the streams:
      dos.writeBoolean(firstRun);
      dos.writeInt(language);
      dos.writeBoolean(music);
      dos.writeBoolean(gameInProgress);
      for (i = 0; i < wins.length; i++)
      {
        dos.writeInt(wins[i]);
      }
      for (i = 0; i < losses.length; i++)
      {
        dos.writeInt(losses[i]);
      }
      for (i = 0; i < placing.length; i++)
      {
        dos.writeBoolean(placing[i]);
      }
      dos.writeBoolean(showGrid);
      dos.writeBoolean(placementValid);
      dos.writeByte(players);
      dos.writeByte(player);
      for (i = 0; i < boards.length; i++)
      {
        for (j = 0; j < boards[i].length; j++)
        {
          for (h = 0; h < boards[i][j].length; h++)
          {
            dos.writeByte(boards[i][j][h]);
          }
        }
      }
      for (i = 0; i < shots.length; i++)
      {
        for (j = 0; j < shots[i].length; j++)
        {
          for (h = 0; h < shots[i][j].length; h++)
          {
            dos.writeByte(shots[i][j][h]);
          }
        }
      }
      for (i = 0; i < cursorRow.length; i++)
      {
        dos.writeByte(cursorRow[i]);
      }
      for (i = 0; i < cursorCol.length; i++)
      {
        dos.writeByte(cursorCol[i]);
      }
      for (i = 0; i < weaponLocked.length; i++)
      {
        for (j = 0; j < weaponLocked[i].length; j++)
        {
          dos.writeByte(weaponLocked[i][j]);
        }
      }
      for (i = 0; i < weapon.length; i++)
      {
        dos.writeByte(weapon[i]);
      }
      for (i = 0; i < weaponTurns.length; i++)
      {
        for (j = 0; j < weaponTurns[i].length; j++)
        {
          dos.writeByte(weaponTurns[i][j]);
        }
      }
      for (i = 0; i < misses.length; i++)
      {
        dos.writeByte(misses[i]);
      }
      dos.writeByte(orientation);
      for (i = 0; i < shipOrientation.length; i++)
      {
        for (j = 0; j < shipOrientation[i].length; j++)
        {
          dos.writeByte(shipOrientation[i][j]);
        }
      }
      for (i = 0; i < shipRow.length; i++)
      {
        for (j = 0; j < shipRow[i].length; j++)
        {
          dos.writeByte(shipRow[i][j]);
        }
      }
      for (i = 0; i < shipCol.length; i++)
      {
        for (j = 0; j < shipCol[i].length; j++)
        {
          dos.writeByte(shipCol[i][j]);
        }
      }
      for (i = 0; i < shipCellsLeft.length; i++)
      {
        for (j = 0; j < shipCellsLeft[i].length; j++)
        {
          dos.writeByte(shipCellsLeft[i][j]);
        }
      }
      for (i = 0; i < shipsLeft.length; i++)
      {
        dos.writeByte(shipsLeft[i]);
      }
      dos.writeByte(pieceIndex);
      dos.writeByte(level);
      dos.writeByte(lineDirection);
      for (i = 0; i < targetRows.length; i++)
      {
        dos.writeByte(targetRows[i]);
      }
      for (i = 0; i < targetCols.length; i++)
      {
        dos.writeByte(targetCols[i]);
      }
      dos.writeBoolean(aiming);
      dos.writeByte(aiTarget);
      for (q = 0; q < aiHitRows.length; q++)
      {
        for (r = 0; r < TemplateCanvas.shipLengths[0] - 1; r++)
        {
          dos.writeByte(aiHitRows[q][r]);
        }
      }
      for (q = 0; q < this.aiHitCols.length; q++)
      {
        for (r = 0; r < TemplateCanvas.shipLengths[0] - 1; r++)
        {
          dos.writeByte(this.aiHitCols[q][r]);
        }
      }
      for (q = 0; q < aiHitCount.length; q++)
      {
        dos.writeByte(aiHitCount[q]);
      }

      // The record is 533 + 12 * (shipLengths[0] - 1) bytes. For example, it is 581 bytes when
      // shipLengths[0] is 5.
      buffer = baos.toByteArray();
      // When id is -1, which happens when no record was found at load, nothing is deleted and the
      // record is only added. addRecord returns the new id, and the next save deletes the record
      // by that id.
      if (id != -1)
      {
        rs.deleteRecord(id);
      }
      id = rs.addRecord(buffer, 0, buffer.length);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    } finally
    {
      // Closed also when saving fails part way.
      try
      {
        rs.closeRecordStore();
      } catch (Exception ex)
      {
      }
    }
  }

  /**
   * Starts a new round without clearing the scores. Only placing[0] is set to true, and placing[1]
   * keeps the false value from the reset.
   */
  public final void newGame()
  {
    // Passing true keeps gameInProgress, level, wins and losses. The flags below are set after the
    // reset so it cannot clear them.
    resetDefaults(true);
    gameInProgress = true;
    placing[0] = true;
  }

  /**
   * Every per-game array is replaced with a new instance, not cleared in place. Any reference
   * taken earlier to an old array stops following these fields. language, music, firstRun, players
   * and orientation are not touched.
   */
  public final void resetDefaults(boolean keepScores)
  {
    int i, j;
    // Scores, level and gameInProgress are cleared only on a full reset. Everything below is reset
    // either way.
    if (!keepScores)
    {
      gameInProgress = false;
      level = 1;
      // default score
      wins = new int[3];
      losses = new int[3];
      for (i = 0; i < wins.length; i++)
      {
        wins[i] = 0;
        losses[i] = 0;
      }
    }
    player = 0;
    pieceIndex = 0;
    // There are two 10 by 10 grids for each of boards and shots, one per side, and they give 400
    // of the record's bytes.
    boards = new byte[2][10][10];
    shots = new byte[2][10][10];
    for (i = 0; i < 10; i++)
    {
      for (j = 0; j < 10; j++)
      {
        boards[0][i][j] = 0;
        boards[1][i][j] = 0;
        shots[0][i][j] = 0;
        shots[1][i][j] = 0;
      }
    }
    // Both cursors start at index 4 within the range 0 to 9 of the grids.
    cursorRow = new byte[2];
    cursorCol = new byte[2];
    for (i = 0; i < 2; i++)
    {
      cursorRow[i] = 4;
      cursorCol[i] = 4;
    }
    weaponLocked = new byte[2][4];
    weaponTurns = new byte[2][4];
    for (i = 0; i < 4; i++)
    {
      weaponLocked[0][i] = 1;
      weaponLocked[1][i] = 1;
      weaponTurns[0][i] = 0;
      weaponTurns[1][i] = 0;
    }
    // After the loop, column 0 of each weaponLocked row is 0 and columns 1 to 3 are 1.
    weaponLocked[0][0] = 0;
    weaponLocked[1][0] = 0;
    weapon = new byte[2];
    weapon[0] = 0;
    weapon[1] = 0;
    shipOrientation = new byte[2][6];
    shipRow = new byte[2][6];
    shipCol = new byte[2][6];
    shipCellsLeft = new byte[2][6];
    for (i = 0; i < 6; i++)
    {
      shipOrientation[0][i] = 0;
      shipOrientation[1][i] = 0;
      // A row and column of -1 marks a ship slot with no position. shipCellsLeft starts each slot
      // at its full length from shipLengths.
      shipCol[0][i] = -1;
      shipRow[0][i] = -1;
      shipCol[1][i] = -1;
      shipRow[1][i] = -1;
      // shipLengths must have at least 6 entries.
      shipCellsLeft[0][i] = TemplateCanvas.shipLengths[i];
      shipCellsLeft[1][i] = TemplateCanvas.shipLengths[i];
    }
    shipsLeft = new byte[2];
    misses = new byte[2];
    placing = new boolean[2];
    for (i = 0; i < 2; i++)
    {
      // shipsLeft starts at 6 for each side, matching the six ship slots per side allocated above.
      shipsLeft[i] = 6;
      misses[i] = 0;
      placing[i] = false;
    }
    showGrid = true;
    placementValid = true;
    lineDirection = 0;
    // There are five target slots, each set to -1 for both row and column until it is filled.
    targetRows = new byte[5];
    targetCols = new byte[5];
    for (i = 0; i < targetRows.length; i++)
    {
      targetRows[i] = -1;
      targetCols[i] = -1;
    }
    aiming = true;
    // shipLengths[0] must be at least 1, or these sizes are negative.
    aiHitRows = new byte[6][TemplateCanvas.shipLengths[0] - 1];
    aiHitCols = new byte[6][TemplateCanvas.shipLengths[0] - 1];
    aiHitCount = new byte[6];
    // Each of the six hit-tracking rows is filled with -1 over its shipLengths[0] - 1 entries, and
    // its count is set to 0.
    for (int p = 0; p < 6; p++)
    {
      for (int q = 0; q < TemplateCanvas.shipLengths[0] - 1; q++)
      {
        aiHitRows[p][q] = -1;
        aiHitCols[p][q] = -1;
      }
      aiHitCount[p] = 0;
    }
    // aiTarget goes back to 0, like player and pieceIndex above, so a fresh game starts at index 0
    // for each.
    aiTarget = 0;
  }

  /**
   * Rebuilds scoreTable each time from wins and losses. Row i holds wins, losses and the win
   * percentage for index i. It relies on wins and losses having three entries, which
   * resetDefaults(false) gives them.
   */
  public final void computeScores()
  {
    scoreTable = new int[3][3];
    for (int i = 0; i < wins.length; i++)
    {
      scoreTable[i][0] = wins[i];
      scoreTable[i][1] = losses[i];
      // With no games recorded the percentage is set to 0, which keeps the division below from
      // dividing by zero.
      if (losses[i] + wins[i] == 0)
      {
        scoreTable[i][2] = 0;
      }
      else
      {
        // The multiplication comes before the division so the integer result is a whole
        // percentage, rounded down. For example, 2 wins and 1 loss give 200 / 3 = 66.
        scoreTable[i][2] = 100 * wins[i] / (losses[i] + wins[i]);
      }
    }
  }

}
