/*
 * Stand-in for the terminal's hardware (its clock, timezone setting and display), which these
 * machines lack: the calls that jterm.c makes. Each returns 0, or the errno of what failed.
 */
#ifndef TERMINAL_H
#define TERMINAL_H

#include <time.h>

int term_open(void);
void term_close(void);
int term_get_clock(time_t *utc);
int term_set_clock(time_t utc);
int term_get_timezone(int *hours);
int term_set_timezone(int hours);
int term_set_display(int on);

#endif
