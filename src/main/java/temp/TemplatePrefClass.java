package temp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Game settings, scores and board state kept as a single record in a record store. The length of
 * every array is set by resetDefaults, and that length decides how many values load and save
 * transfer.
 */
public class TemplatePrefClass
{
  /**
   * Name of the record store. A different name opens a different store, so data saved under this
   * one would no longer be loaded.
   */
  private static String s = "Master00002";
  private RecordStore rs;
  /**
   * Id of the saved record, or -1 while none has been read or written. save uses it to replace the
   * record instead of adding a second one.
   */
  private int id = -1;
  public boolean def = true, paused = !def, completed, enabled, visible, active = true;
  public int mode = 1;
  public int stats[][], wins[], losses[];
  public boolean claimed[];
  public byte difficulty, level = 0, type, state, nopark, idx = 0;
  public byte[][][] boards, obstacles;
  public byte[] time, bull, dist;
  public byte[] pos, ang;
  public byte[] odds;
  public byte[] Estime;
  public byte[][] grid, shipEnd, shipStart, shipId, shipPos, shipSize;
  public byte w;
  public byte Cell[][];
  public byte Cname[][];
  public byte Rflag[];

  public TemplatePrefClass()
  {
    // load fills these arrays in place and uses their lengths as the record layout, so they must
    // be allocated first.
    resetDefaults(false);
    load();
  }

  public final void load()
  {
    int i, j, h, r, q;
    byte[] buffer;
    try
    {
      rs = RecordStore.openRecordStore(s, true);
      RecordEnumeration re = rs.enumerateRecords(null, null, false);
      // Only the first record from the enumeration is read. With an empty store, every field keeps
      // its default.
      if (re.hasNextElement())
      {
        id = re.nextRecordId();
        buffer = rs.getRecord(id);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bais);
        // Fields are read in exactly the order save writes them. Any change to one method must be
        // made to the other, or every later field shifts. A short record throws after earlier
        // fields are already overwritten, which leaves a mix of saved and default values.
        def = dis.readBoolean();
        mode = dis.readInt();
        paused = dis.readBoolean();
        // When def is true, only the three header fields are read and the rest stay at their
        // defaults, even though save always writes the full body.
        if (!def)
        {
          completed = dis.readBoolean();
          for (i = 0; i < wins.length; i++)
          {
            wins[i] = dis.readInt();
          }
          for (i = 0; i < losses.length; i++)
          {
            losses[i] = dis.readInt();
          }
          for (i = 0; i < claimed.length; i++)
          {
            claimed[i] = dis.readBoolean();
          }
          enabled = dis.readBoolean();
          visible = dis.readBoolean();
          type = dis.readByte();
          level = dis.readByte();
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
          for (i = 0; i < obstacles.length; i++)
          {
            for (j = 0; j < obstacles[i].length; j++)
            {
              for (h = 0; h < obstacles[i][j].length; h++)
              {
                obstacles[i][j][h] = dis.readByte();
              }
            }
          }
          for (i = 0; i < pos.length; i++)
          {
            pos[i] = dis.readByte();
          }
          for (i = 0; i < ang.length; i++)
          {
            ang[i] = dis.readByte();
          }
          for (i = 0; i < shipEnd.length; i++)
          {
            for (j = 0; j < shipEnd[i].length; j++)
            {
              shipEnd[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < Estime.length; i++)
          {
            Estime[i] = dis.readByte();
          }
          for (i = 0; i < shipStart.length; i++)
          {
            for (j = 0; j < shipStart[i].length; j++)
            {
              shipStart[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < odds.length; i++)
          {
            odds[i] = dis.readByte();
          }
          w = dis.readByte();
          for (i = 0; i < grid.length; i++)
          {
            for (j = 0; j < grid[i].length; j++)
            {
              grid[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipPos.length; i++)
          {
            for (j = 0; j < shipPos[i].length; j++)
            {
              shipPos[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipId.length; i++)
          {
            for (j = 0; j < shipId[i].length; j++)
            {
              shipId[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < shipSize.length; i++)
          {
            for (j = 0; j < shipSize[i].length; j++)
            {
              shipSize[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < time.length; i++)
          {
            time[i] = dis.readByte();
          }
          state = dis.readByte();
          difficulty = dis.readByte();
          nopark = dis.readByte();
          for (i = 0; i < bull.length; i++)
          {
            bull[i] = dis.readByte();
          }
          for (i = 0; i < dist.length; i++)
          {
            dist[i] = dis.readByte();
          }
          active = dis.readBoolean();
          idx = dis.readByte();
          for (q = 0; q < Cell.length; q++)
          {
            // Rows are read with width shipWidth[0] - 1, matching the allocation in resetDefaults.
            // Changing shipWidth[0] changes the record size, and records saved before the change
            // no longer line up.
            for (r = 0; r < TemplateCanvas.shipWidth[0] - 1; r++)
            {
              Cell[q][r] = dis.readByte();
            }
          }
          for (q = 0; q < Cname.length; q++)
          {
            for (r = 0; r < TemplateCanvas.shipWidth[0] - 1; r++)
            {
              Cname[q][r] = dis.readByte();
            }
          }
          for (q = 0; q < Rflag.length; q++)
          {
            Rflag[q] = dis.readByte();
          }
        }
        dis.close();
        rs.closeRecordStore();
      }
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public final void save()
  {
    // get the byte array representation for it
    byte[] buffer;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // wrap a data output stream around it:
    DataOutputStream dos = new DataOutputStream(baos);
    int i, j, h, r, q;
    try
    {
      rs = RecordStore.openRecordStore(s, true);
      // write data into the streams:
      dos.writeBoolean(def);
      dos.writeInt(mode);
      dos.writeBoolean(paused);
      dos.writeBoolean(completed);
      for (i = 0; i < wins.length; i++)
      {
        dos.writeInt(wins[i]);
      }
      for (i = 0; i < losses.length; i++)
      {
        dos.writeInt(losses[i]);
      }
      for (i = 0; i < claimed.length; i++)
      {
        dos.writeBoolean(claimed[i]);
      }
      dos.writeBoolean(enabled);
      dos.writeBoolean(visible);
      dos.writeByte(type);
      dos.writeByte(level);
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
      for (i = 0; i < obstacles.length; i++)
      {
        for (j = 0; j < obstacles[i].length; j++)
        {
          for (h = 0; h < obstacles[i][j].length; h++)
          {
            dos.writeByte(obstacles[i][j][h]);
          }
        }
      }
      for (i = 0; i < pos.length; i++)
      {
        dos.writeByte(pos[i]);
      }
      for (i = 0; i < ang.length; i++)
      {
        dos.writeByte(ang[i]);
      }
      for (i = 0; i < shipEnd.length; i++)
      {
        for (j = 0; j < shipEnd[i].length; j++)
        {
          dos.writeByte(shipEnd[i][j]);
        }
      }
      for (i = 0; i < Estime.length; i++)
      {
        dos.writeByte(Estime[i]);
      }
      for (i = 0; i < shipStart.length; i++)
      {
        for (j = 0; j < shipStart[i].length; j++)
        {
          dos.writeByte(shipStart[i][j]);
        }
      }
      for (i = 0; i < odds.length; i++)
      {
        dos.writeByte(odds[i]);
      }
      dos.writeByte(w);
      for (i = 0; i < grid.length; i++)
      {
        for (j = 0; j < grid[i].length; j++)
        {
          dos.writeByte(grid[i][j]);
        }
      }
      for (i = 0; i < shipPos.length; i++)
      {
        for (j = 0; j < shipPos[i].length; j++)
        {
          dos.writeByte(shipPos[i][j]);
        }
      }
      for (i = 0; i < shipId.length; i++)
      {
        for (j = 0; j < shipId[i].length; j++)
        {
          dos.writeByte(shipId[i][j]);
        }
      }
      for (i = 0; i < shipSize.length; i++)
      {
        for (j = 0; j < shipSize[i].length; j++)
        {
          dos.writeByte(shipSize[i][j]);
        }
      }
      for (i = 0; i < time.length; i++)
      {
        dos.writeByte(time[i]);
      }
      dos.writeByte(state);
      dos.writeByte(difficulty);
      dos.writeByte(nopark);
      for (i = 0; i < bull.length; i++)
      {
        dos.writeByte(bull[i]);
      }
      for (i = 0; i < dist.length; i++)
      {
        dos.writeByte(dist[i]);
      }
      dos.writeBoolean(active);
      dos.writeByte(idx);
      for (q = 0; q < Cell.length; q++)
      {
        for (r = 0; r < TemplateCanvas.shipWidth[0] - 1; r++)
        {
          dos.writeByte(Cell[q][r]);
        }
      }
      for (q = 0; q < Cname.length; q++)
      {
        for (r = 0; r < TemplateCanvas.shipWidth[0] - 1; r++)
        {
          dos.writeByte(Cname[q][r]);
        }
      }
      for (q = 0; q < Rflag.length; q++)
      {
        dos.writeByte(Rflag[q]);
      }

      // The record is 533 + 12 * (shipWidth[0] - 1) bytes. For example, it is 581 bytes when
      // shipWidth[0] is 5.
      buffer = baos.toByteArray();
      // The old record is deleted before the new one is added, so the store keeps one record, and
      // that is the one load picks.
      if (id != -1)
      {
        rs.deleteRecord(id);
      }
      // The new id is kept so the next save replaces this record.
      id = rs.addRecord(buffer, 0, buffer.length);
      rs.closeRecordStore();
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public final void ShipStatus()
  {
    // Passing true keeps completed, difficulty, wins and losses. The flags below are set after the
    // reset so it cannot clear them.
    resetDefaults(true);
    completed = true;
    claimed[0] = true;
  }

  public final void resetDefaults(boolean reset)
  {
    int i, j;
    // Scores, difficulty and completed are cleared only on a full reset. Everything below is reset
    // either way.
    if (!reset)
    {
      completed = false;
      difficulty = 1;
      // default score
      wins = new int[3];
      losses = new int[3];
      for (i = 0; i < wins.length; i++)
      {
        wins[i] = 0;
        losses[i] = 0;
      }
    }
    level = 0;
    state = 0;
    boards = new byte[2][10][10];
    obstacles = new byte[2][10][10];
    for (i = 0; i < 10; i++)
    {
      for (j = 0; j < 10; j++)
      {
        boards[0][i][j] = 0;
        boards[1][i][j] = 0;
        obstacles[0][i][j] = 0;
        obstacles[1][i][j] = 0;
      }
    }
    pos = new byte[2];
    ang = new byte[2];
    for (i = 0; i < 2; i++)
    {
      pos[i] = 4;
      ang[i] = 4;
    }
    shipEnd = new byte[2][4];
    shipStart = new byte[2][4];
    for (i = 0; i < 4; i++)
    {
      shipEnd[0][i] = 1;
      shipEnd[1][i] = 1;
      shipStart[0][i] = 0;
      shipStart[1][i] = 0;
    }
    // After the loop, column 0 of each shipEnd row is 0 and columns 1 to 3 are 1.
    shipEnd[0][0] = 0;
    shipEnd[1][0] = 0;
    Estime = new byte[2];
    Estime[0] = 0;
    Estime[1] = 0;
    grid = new byte[2][6];
    shipPos = new byte[2][6];
    shipId = new byte[2][6];
    shipSize = new byte[2][6];
    for (i = 0; i < 6; i++)
    {
      grid[0][i] = 0;
      grid[1][i] = 0;
      shipId[0][i] = -1;
      shipPos[0][i] = -1;
      shipId[1][i] = -1;
      shipPos[1][i] = -1;
      // shipWidth must have at least 6 entries.
      shipSize[0][i] = TemplateCanvas.shipWidth[i];
      shipSize[1][i] = TemplateCanvas.shipWidth[i];
    }
    time = new byte[2];
    odds = new byte[2];
    claimed = new boolean[2];
    for (i = 0; i < 2; i++)
    {
      time[i] = 6;
      odds[i] = 0;
      claimed[i] = false;
    }
    enabled = true;
    visible = true;
    nopark = 0;
    bull = new byte[5];
    dist = new byte[5];
    for (i = 0; i < bull.length; i++)
    {
      bull[i] = -1;
      dist[i] = -1;
    }
    active = true;
    // shipWidth[0] must be at least 1, or these sizes are negative.
    Cell = new byte[6][TemplateCanvas.shipWidth[0] - 1];
    Cname = new byte[6][TemplateCanvas.shipWidth[0] - 1];
    Rflag = new byte[6];
    for (int p = 0; p < 6; p++)
    {
      for (int q = 0; q < TemplateCanvas.shipWidth[0] - 1; q++)
      {
        Cell[p][q] = -1;
        Cname[p][q] = -1;
      }
      Rflag[p] = 0;
    }
    idx = 0;
  }

  public final void computeStats()
  {
    // There is one row per entry of wins, which has 3 entries: wins, losses, then win percentage.
    stats = new int[3][3];
    for (int i = 0; i < wins.length; i++)
    {
      stats[i][0] = wins[i];
      stats[i][1] = losses[i];
      // With no games played the percentage is 0, which avoids dividing by zero.
      if (losses[i] + wins[i] == 0)
      {
        stats[i][2] = 0;
      }
      else
      {
        // The percentage is rounded down by integer division. For example, 2 wins and 1 loss give
        // 200 / 3 = 66.
        stats[i][2] = 100 * wins[i] / (losses[i] + wins[i]);
      }
    }
  }

}
