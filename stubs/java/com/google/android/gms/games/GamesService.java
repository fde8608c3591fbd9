// Stand-in for the Play Games service (the Play Games app and its servers): the accounts and the scopes that each
// granted the game, the sign-in screen, and each player's achievements, leaderboard scores, saved games and screens.
package com.google.android.gms.games;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.AchievementRef;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GamesService
{
     /** A saved game: the last commit, and one committed from a copy opened before it (a conflict), if any. */
     private static final class Saved
     {
          SnapshotMetadata meta, localMeta;
          byte[] data, localData;
          final Map<SnapshotContents, byte[]> handedOut = new IdentityHashMap<>();
     }

     private static final Map<String, Set<Scope>> granted = new LinkedHashMap<>();
     private static final Map<String, AchievementRef> achievements = new LinkedHashMap<>();
     private static final Map<String, int[]> progress = new HashMap<>();
     private static final Map<String, Map<String, Long>> scores = new HashMap<>();
     private static final Map<String, Saved> saved = new HashMap<>();
     private static View popupView;

     public static synchronized void reset()
     {
          granted.clear();
          achievements.clear();
          progress.clear();
          scores.clear();
          saved.clear();
          popupView = null;
     }

     /**
      * The user picking an account on the sign-in screen that signInIntent opened: the account grants the scopes that
      * the screen asked for, and the screen's answer (its result data) is returned.
      */
     public static synchronized Intent pickAccount(Intent signInIntent, String name)
     {
          Set<Scope> scopes = granted.computeIfAbsent(name, k -> new HashSet<>());
          for (String scope : signInIntent.getStringArrayListExtra("scopes"))
               scopes.add(new Scope(scope));
          return new Intent().putExtra("googleSignInAccount", account(name)).putExtra("googleSignInStatus", 0);
     }

     /**
      * The account that already granted all the scopes, signed in without the screen; null when none did.
      */
     public static synchronized GoogleSignInAccount silentSignIn(Collection<Scope> scopes)
     {
          for (Map.Entry<String, Set<Scope>> entry : granted.entrySet())
               if (entry.getValue().containsAll(scopes))
                    return account(entry.getKey());
          return null;
     }

     private static GoogleSignInAccount account(String name)
     {
          return new GoogleSignInAccount(name, granted.get(name), System.currentTimeMillis() / 1000 + 3600);
     }

     public static synchronized boolean isSignedIn(String player)
     {
          return granted.containsKey(player);
     }

     private static void check(String player) throws ApiException
     {
          if (!granted.containsKey(player))
               throw new ApiException(new Status(4));
     }

     /** The intent of one of the service's screens (VIEW_ACHIEVEMENTS, SHOW_SETTINGS, ...) for the player. */
     public static synchronized Intent screen(String player, String action) throws ApiException
     {
          check(player);
          return new Intent("com.google.android.gms.games." + action).putExtra("com.google.android.gms.games.ACCOUNT_KEY", player);
     }

     public static synchronized void setPopupView(String player, View view) throws ApiException
     {
          check(player);
          popupView = view;
     }

     /** Where the service shows its popups. */
     public static synchronized View popupView()
     {
          return popupView;
     }

     /**
      * Defines one of the game's achievements: totalSteps 0 for a standard one; state 1 revealed or 2 hidden.
      */
     public static synchronized void defineAchievement(String id, String name, String description, int totalSteps, int state)
     {
          achievements.put(id, new AchievementRef(id, name, description, state, 0, totalSteps));
     }

     /** The player's state and steps of the achievement. */
     private static int[] progress(String player, String id) throws ApiException
     {
          check(player);
          AchievementRef a = achievements.get(id);
          if (a == null)
               throw new ApiException(new Status(3001));
          return progress.computeIfAbsent(player + "/" + id, k -> new int[] { a.q0(), 0 });
     }

     public static synchronized List<AchievementRef> achievements(String player) throws ApiException
     {
          List<AchievementRef> rows = new ArrayList<>();
          for (AchievementRef a : achievements.values())
          {
               int[] p = progress(player, a.z());
               rows.add(new AchievementRef(a.z(), a.getName(), a.getDescription(), p[0], p[1], a.D0()));
          }
          return rows;
     }

     public static synchronized void reveal(String player, String id) throws ApiException
     {
          int[] p = progress(player, id);
          if (p[0] == 2)
               p[0] = 1;
     }

     /** True when this unlocked it. */
     public static synchronized boolean unlock(String player, String id) throws ApiException
     {
          int[] p = progress(player, id);
          boolean unlocked = p[0] != 0;
          p[0] = 0;
          p[1] = achievements.get(id).D0();
          return unlocked;
     }

     /**
      * Adds steps to an incremental achievement, or sets them (steps never go down); it unlocks at its total. True when
      * this unlocked it.
      */
     public static synchronized boolean steps(String player, String id, int steps, boolean add) throws ApiException
     {
          int[] p = progress(player, id);
          int total = achievements.get(id).D0();
          if (total == 0)
               throw new ApiException(new Status(3002));
          if (p[0] == 0)
               return false;
          p[1] = Math.min(total, add ? p[1] + steps : Math.max(p[1], steps));
          if (p[1] < total)
               return false;
          p[0] = 0;
          return true;
     }

     /** Keeps the player's best score on the leaderboard. */
     public static synchronized void submitScore(String player, String leaderboard, long score) throws ApiException
     {
          check(player);
          scores.computeIfAbsent(leaderboard, k -> new HashMap<>()).merge(player, score, Math::max);
     }

     /** The players' best scores on the leaderboard, highest first. */
     public static synchronized List<Map.Entry<String, Long>> scores(String player, String leaderboard) throws ApiException
     {
          check(player);
          List<Map.Entry<String, Long>> list = new ArrayList<>();
          for (Map.Entry<String, Long> entry : scores.getOrDefault(leaderboard, new HashMap<>()).entrySet())
               list.add(Map.entry(entry.getKey(), entry.getValue()));
          list.sort(Map.Entry.<String, Long>comparingByValue().reversed());
          return list;
     }

     private static Saved saved(String player, String name, boolean create) throws ApiException
     {
          check(player);
          Saved s = saved.get(player + "/" + name);
          if (s == null && !create)
               throw new ApiException(new Status(4000));
          if (s == null)
          {
               s = new Saved();
               s.meta = new SnapshotMetadata(name, "", -1L, -1L, null);
               s.data = new byte[0];
               saved.put(player + "/" + name, s);
          }
          return s;
     }

     private static Snapshot handOut(Saved s, SnapshotMetadata meta, byte[] data)
     {
          SnapshotContentsEntity contents = new SnapshotContentsEntity(data.clone());
          s.handedOut.put(contents, data);
          return new Snapshot(meta, contents);
     }

     /**
      * Opens the player's saved game (a new empty one when create is set): { the saved game }, or { the conflicting
      * copy, the saved game } when a conflict waits, whose conflict id is the name.
      */
     public static synchronized Snapshot[] open(String player, String name, boolean create) throws ApiException
     {
          Saved s = saved(player, name, create);
          s.handedOut.clear();
          Snapshot remote = handOut(s, s.meta, s.data);
          return s.localMeta == null ? new Snapshot[] { remote } : new Snapshot[] { handOut(s, s.localMeta, s.localData), remote };
     }

     /**
      * Commits an open saved game and closes it. A copy opened before the last commit is kept as a conflict for the
      * next open.
      */
     public static synchronized SnapshotMetadata commit(String player, Snapshot snapshot, SnapshotMetadataChangeEntity change) throws ApiException
     {
          Saved s = saved(player, snapshot.getMetadata().a1(), false);
          SnapshotContentsEntity contents = (SnapshotContentsEntity) snapshot.V0();
          if (contents.a == null)
               throw new ApiException(new Status(4003));
          SnapshotMetadata meta = snapshot.getMetadata().apply(change);
          byte[] data = contents.a;
          contents.a = null;
          if (snapshot.getMetadata() != s.meta)
          {
               s.localMeta = meta;
               s.localData = data;
               return meta;
          }
          s.meta = meta;
          s.data = data;
          return meta;
     }

     /** Another device of the player committing the saved game. */
     public static synchronized void write(String player, String name, byte[] data, String description) throws ApiException
     {
          Saved s = saved(player, name, true);
          s.meta = s.meta.apply(new SnapshotMetadataChangeEntity(description, null, null, null, null));
          s.data = data.clone();
     }

     /**
      * Settles the conflict with contents: their bytes, or, once closed, the bytes of the copy that they were opened
      * with. Answers as open does.
      */
     public static synchronized Snapshot[] resolve(String player, String conflictId, SnapshotMetadataChangeEntity change, SnapshotContentsEntity contents) throws ApiException
     {
          Saved s = saved(player, conflictId, false);
          byte[] data = contents.a != null ? contents.a : s.handedOut.get(contents);
          if (s.localMeta == null || data == null)
               throw new ApiException(new Status(4002));
          s.meta = s.meta.apply(change);
          s.data = data.clone();
          s.localMeta = null;
          return open(player, conflictId, false);
     }
}
