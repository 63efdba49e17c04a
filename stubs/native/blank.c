/* Stand-in for the game's native libraries fireworks and megjb: built into both, holds nothing of theirs. */
int blank_stand_in;
